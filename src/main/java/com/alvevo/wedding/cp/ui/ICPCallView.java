/*
 * View contract for a call screen: show or hide call-state text and a loading indicator, show tip
 * text, and load a peer avatar from a CPCallBean into a given image view.
 */
package com.alvevo.wedding.cp.ui;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.cp.model.CPCallBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICPCallView {
    void showCallState(boolean show, @Nullable String text);

    void setLoading(boolean show);

    void showTip(@Nullable String text);

    void showPeerAvatar(@NotNull SimpleDraweeView img, @NotNull CPCallBean callBean);
}
