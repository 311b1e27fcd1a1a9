/*
 * Callbacks for closing or opening a given link seat from the settings.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.live.model.LinkSeat;

import org.jetbrains.annotations.NotNull;

public interface MeetRoomSettingListener {
	
	void onSeatClose(@NotNull LinkSeat seat);
	
	void onSeatOpen(@NotNull LinkSeat seat);
	
}
