/*
 * Contract for the room content view. It takes link view data to redraw, game data to show, an
 * emotion message for a given seat, and a step-change notice that carries the previous step as an
 * int.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.meetroom.live.model.MeetRoomGameData;
import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData;
import com.alvevo.wedding.message.msgbean.MsgEmotionBean;

import org.jetbrains.annotations.NotNull;

public interface MeetRoomBaseContentView {
	
	void updateLinkView(@NotNull MeetRoomLinkViewData data);
	
	void showGame(@NotNull MeetRoomGameData data);
	
	void onStepChanged(int previous);
	
	void showEmotion(int seatId, @NotNull MsgEmotionBean bean);
	
}
