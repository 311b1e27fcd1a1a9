/*
 * Callback that receives the non-null BlockedUserInfoBean of a clicked list entry.
 */
package com.alvevo.wedding.setting.view;

import com.alvevo.wedding.setting.model.BlockedUserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface BlockListItemListener {
    void onBlockedUserClick(@NotNull BlockedUserInfoBean blockUserInfo);
}
