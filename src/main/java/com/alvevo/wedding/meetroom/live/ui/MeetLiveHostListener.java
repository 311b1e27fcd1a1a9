/*
 * Callbacks for host actions in the meet room. Apply, invite and kick carry the target user; end
 * and leave carry nothing.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface MeetLiveHostListener {
	
	void onHostApply(@NotNull UserInfoBean user);
	
	void onHostInvite(@NotNull UserInfoBean user);
	
	void onHostEnd();
	
	void onHostKick(@NotNull UserInfoBean user);
	
	void onHostLeave();
}
