/*
 * Where an activity banner comes from: unspecified, in-app messages, influencer messages or
 * influencer posts.
 */
package com.alvevo.wedding.home.model;

public enum ActivityBannerSource {
    ACTIVITY_BANNER_SOURCE_UNSPECIFIED,// 未指定
    ACTIVITY_BANNER_SOURCE_IM_INNER,// 站内消息
    ACTIVITY_BANNER_SOURCE_IM_LI,// 红人消息
    ACTIVITY_BANNER_SOURCE_DYNAMIC_LI, // 红人动态
}
