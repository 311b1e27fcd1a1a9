/*
 * View contract for the receiving side of a call: call-state text, loading, caller name, peer
 * avatar, a chat list adapter, tips and a countdown in whole seconds. It also hands out its
 * content view and a FrameLayout container, both declared non-null.
 */
package com.alvevo.wedding.cp.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvevo.wedding.cp.model.CPCallBean;
import com.alvevo.wedding.watch.ui.TCChatMsgListAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICPReceiveView {
    void showCallState(boolean show, @Nullable String text);

    void setLoading(boolean show);

    void showCaller(@NotNull String name);

    void showPeerAvatar(@NotNull SimpleDraweeView img, @NotNull CPCallBean callBean);

    /**
     * The adapter is nullable, so implementations must accept null here.
     */
    void setChatAdapter(@Nullable TCChatMsgListAdapter adapter);

    @NotNull
    View getContentView();

    @NotNull
    FrameLayout getContainer();

    void showTip(@Nullable String message);

    void setCountdown(int seconds);
}
