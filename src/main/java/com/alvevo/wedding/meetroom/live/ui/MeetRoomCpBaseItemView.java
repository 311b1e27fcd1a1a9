/*
 * Contract for a single couple item view, which binds link view data, plays an emotion on the
 * item, and can be shown or hidden.
 */
package com.alvevo.wedding.meetroom.live.ui;

import com.alvevo.wedding.meetroom.live.model.MeetRoomLinkViewData;
import com.alvevo.wedding.message.msgbean.MsgEmotionBean;

import org.jetbrains.annotations.NotNull;

public interface MeetRoomCpBaseItemView {
	
	void bindData(@NotNull MeetRoomLinkViewData data);
	
	void showItemEmotion(@NotNull MsgEmotionBean bean);
	
	void show();
	
	void hideItem();
	
}
