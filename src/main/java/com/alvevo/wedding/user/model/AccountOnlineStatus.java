/*
 * Online state of an account; UNSPECIFIED takes ordinal 0.
 */
package com.alvevo.wedding.user.model;

/**
 * 用户在线状态
 */
public enum AccountOnlineStatus {
    ONLINE_STATUS_UNSPECIFIED,
    ONLINE_STATUS_ONLINE,
    ONLINE_STATUS_OFFLINE,
}
