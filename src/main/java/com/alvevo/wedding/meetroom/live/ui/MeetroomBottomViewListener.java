/*
 * Click callbacks for each bottom-bar button: mic, camera, invite, end, gift, chat, setting and
 * more.
 */
package com.alvevo.wedding.meetroom.live.ui;

public interface MeetroomBottomViewListener {
	
	void onMicClick();
	
	void onCameraClick();
	
	void onInviteClick();
	
	void onEndClick();
	
	void onGiftClick();
	
	void onChatClick();
	
	void onSettingClick();
	
	void onMoreClick();
	
}
