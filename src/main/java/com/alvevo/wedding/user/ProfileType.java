/*
 * Kinds of profile card; UNSPECIFIED is declared first, so it takes ordinal 0, ahead of the
 * recommendation kinds and 1v1.
 */
package com.alvevo.wedding.user;

/**
 * 资料卡片类型
 */
public enum ProfileType {
    SLIDING_TYPE_UNSPECIFIED,
    /** 普通推荐用户 */
    SLIDING_TYPE_RECOMMEND_USER,
    /** 本地推荐用户 */
    SLIDING_TYPE_RECOMMEND_USER_LOCAL,
    /** 推荐动态用户 */
    SLIDING_TYPE_RECOMMEND_FEED,
    /** 1v1用户 */
    SLIDING_TYPE_1V1,
}
