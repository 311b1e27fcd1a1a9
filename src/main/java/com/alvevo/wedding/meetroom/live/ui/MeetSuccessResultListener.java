/*
 * Callback with no arguments, fired when a meet succeeds.
 */
package com.alvevo.wedding.meetroom.live.ui;

public interface MeetSuccessResultListener {
	
	void onMeetSuccess();
	
}
