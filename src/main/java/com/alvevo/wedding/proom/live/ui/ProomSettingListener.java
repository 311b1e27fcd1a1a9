/*
 * Per-seat callbacks for audio, video and kick requests, plus a boolean query asked about a given
 * seat.
 */
package com.alvevo.wedding.proom.live.ui;

import com.alvevo.wedding.live.model.LinkSeat;

import org.jetbrains.annotations.NotNull;

public interface ProomSettingListener {

    void onAudioToggle(@NotNull LinkSeat seat);

    void onVideoToggle(@NotNull LinkSeat seat);

    void onSeatKickRequest(@NotNull LinkSeat seat);

    boolean isSeatEnabled(@NotNull LinkSeat seat);

}
