/*
 * Three share targets; ShareListener stores their ordinals, so reordering changes stored values.
 */
package com.alvevo.wedding.share;

public enum WDShareType {
    WX,       //微信
    WX_GROUP, //微信群
    WEDDING,
}
