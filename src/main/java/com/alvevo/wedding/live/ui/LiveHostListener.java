/*
 * Callback receiving the non-null UserInfoBean of a user promoted to, or demoted from, host.
 */
package com.alvevo.wedding.live.ui;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface LiveHostListener {
    void onHostPromoted(@NotNull UserInfoBean target);
    void onHostDemoted(@NotNull UserInfoBean target);
}
