/*
 * Single callback that passes back the user who was selected.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface MeetRoomMvpListener {
	
	void onUserSelected(@NotNull UserInfoBean user);
	
}
