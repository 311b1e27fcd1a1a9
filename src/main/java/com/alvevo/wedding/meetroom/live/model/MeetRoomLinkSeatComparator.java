/*
 * Sorts link seats by seat_id in descending order, treating a null seat as id 0, so seats 1, 3, 2
 * become 3, 2, 1.
 */
package com.alvevo.wedding.meetroom.live.model;

import com.alvevo.wedding.live.model.LinkSeat;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public final class MeetRoomLinkSeatComparator implements Comparator<LinkSeat> {

	@Override
	public int compare(@Nullable LinkSeat o1, @Nullable LinkSeat o2) {
		int seat1 = o1 != null ? o1.getSeat_id() : 0;
		int seat2 = o2 != null ? o2.getSeat_id() : 0;
		
		if (seat1 > seat2) {
			return -1;
		} else if (seat1 < seat2) {
			return 1;
		} else {
			return 0;
		}
	}
}
