/*
 * Callback given the non-null id of a group being quit.
 */
package com.alvevo.wedding.singlegroup.model;

import org.jetbrains.annotations.NotNull;

public interface OnQuitGroupListener {
    /**
     * 退出群
     */
    void onQuitGroup(@NotNull String groupId);
}
