/*
 * Application-side hook that PermissionManager calls when a request chain finishes.
 */
package com.bralefen.baseui.permission;

public interface BaseApplicationI {
    /**
     * 在所有权限获取成功后初始化
     */
    public void initBaseApplication();
}
