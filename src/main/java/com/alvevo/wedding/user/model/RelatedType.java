/*
 * Where a related item comes from; Other takes ordinal 0, before the four named sources.
 */
package com.alvevo.wedding.user.model;

public enum RelatedType {
    Related_Type_Other,
    /** 直播间 */
    Related_Type_Live,
    /** 评论 */
    Related_Type_Comment,
    /** 动态 */
    Related_Type_Dynamic,
    /** 个人主页 */
    Related_Type_Account,
}
