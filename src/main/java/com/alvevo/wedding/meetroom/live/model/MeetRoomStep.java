/*
 * Lists the room stages: normal, four numbered steps, and an undefined value.
 */
package com.alvevo.wedding.meetroom.live.model;

public enum  MeetRoomStep {
	NORMAL(),
	
	STEP_1(),
	
	STEP_2(),
	
	STEP_3(),
	
	STEP_4(),
	
	UNDEFINED();
}
