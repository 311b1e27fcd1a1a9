package com.alvevo.wedding.party.model;

/**
 * 群角色
 */
public enum ChatGroupRole {
    /**
     * 未定义
     */
    CHAT_GROUP_ROLE_UNSPECIFIED,

    /**
     * 群主
     */
    CHAT_GROUP_ROLE_MASTER,

    /**
     * 管理
     */
    CHAT_GROUP_ROLE_ADMIN,

    /**
     * 普通群成员
     */
    CHAT_GROUP_ROLE_NORMAL
}
