/*
 * Orders couple entries so the pair with the largest combined last-active time of its left and
 * right members comes first. Ties fall back to the left member's join time, earliest first. Null
 * entries, missing members and null times all count as 0, so a null entry sorts like an inactive
 * one.
 */
package com.alvevo.wedding.meetroom.live.model;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public final class MeetRoomCpDataComparator implements Comparator<MeetRoomCpData> {

	@Override
	public int compare(@Nullable MeetRoomCpData o1, @Nullable MeetRoomCpData o2) {
		long time1 = 0L;
		if (o1 != null) {
			MeetRoomLinkViewData cpLeft = o1.getCpLeft();
			// A missing member or null time adds 0; for example, left 100 and right 50 give time1
			// = 150.
			time1 += cpLeft != null ? (cpLeft.getLastActiveTime() != null ? cpLeft.getLastActiveTime() : 0) : 0;
		}
		if (o1 != null) {
			MeetRoomLinkViewData cpRight = o1.getCpRight();
			time1 += cpRight != null ? (cpRight.getLastActiveTime() != null ? cpRight.getLastActiveTime() : 0) : 0;
		}
		long time2 = 0L;
		if (o2 != null) {
			MeetRoomLinkViewData cpLeft = o2.getCpLeft();
			time2 += cpLeft != null ? (cpLeft.getLastActiveTime() != null ? cpLeft.getLastActiveTime() : 0) : 0;
		}
		if (o2 != null) {
			MeetRoomLinkViewData cpRight = o2.getCpRight();
			time2 += cpRight != null ? (cpRight.getLastActiveTime() != null ? cpRight.getLastActiveTime() : 0) : 0;
		}
		
		// Descending order: the larger sum returns -1 and so sorts earlier.
		if (time1 > time2) {
			return -1;
		} else if (time1 < time2) {
			return 1;
		} else {
			//如果时间一致，使用入场时间排序
			long join1 = 0L;
			// Only the left member's join time breaks ties; the right member is ignored at this
			// stage.
			if (o1 != null) {
				MeetRoomLinkViewData cpLeft = o1.getCpLeft();
				join1 = cpLeft != null ? (cpLeft.getJoinTime() != null ? cpLeft.getJoinTime() : 0) : 0;
			}
			long join2 = 0L;
			if (o2 != null) {
				MeetRoomLinkViewData cpLeft = o2.getCpLeft();
				join2 = cpLeft != null ? (cpLeft.getJoinTime() != null ? cpLeft.getJoinTime() : 0) : 0;
			}
			if (join1 < join2) {
				return -1;
			} else if (join1 > join2) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
