/*
 * Click callbacks from the link view. A user click passes the user; seat click, lock, mute and
 * kick pass only the seat id.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface MeetRoomLinkViewListener {
	
	void onLinkUserClick(@NotNull UserInfoBean user);
	
	void onSeatClick(int seatId);
	
	void onSeatLock(int seatId);
	
	void onSeatMute(int seatId);
	
	void onSeatKick(int seatId);
	
}
