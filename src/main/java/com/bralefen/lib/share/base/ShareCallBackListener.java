/*
 * Receives each share or sign-in result that ShareSdk routes by shareKey.
 */
package com.bralefen.lib.share.base;

public interface ShareCallBackListener {
    void onShareResult(ShareResult result);
}
