/*
 * Click callbacks for the maixu area: one for the area itself and one that carries the clicked
 * user.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.user.model.UserItemBean;

import org.jetbrains.annotations.NotNull;

public interface MeetroomMaixuClickListener {
	
	void onMaixuClick();
	
	void onMaixuUserClick(@NotNull UserItemBean user);
	
}
