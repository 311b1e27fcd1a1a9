/*
 * Callbacks for a hold gesture: whether holding is allowed, and when it starts and ends.
 */
package com.alvevo.wedding.live;

public interface HoldOnListener {
	
	boolean canHoldOn();

	void onHoldStart();

	void onHoldEnd();
}
