/*
 * Immutable value holding two permission flags, audio and kick. It provides value-based equals,
 * hashCode and toString, so two instances with the same flags behave as the same key in hashed
 * collections.
 */
package com.alvevo.wedding.meetroom.live.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MeetRoomSettingPrivacy {
	
	private final boolean audioPermission;
	
	private final boolean kickPermission;
	
	public MeetRoomSettingPrivacy(boolean audioPermission, boolean kickPermission) {
		this.audioPermission = audioPermission;
		this.kickPermission = kickPermission;
	}
	
	public final boolean getAudioPermission() {
		return this.audioPermission;
	}
	
	public final boolean getKickPermission() {
		return this.kickPermission;
	}
	
	/**
	 * Returns true for the same instance, or for another MeetRoomSettingPrivacy whose two flags
	 * both match. Null or any other type returns false.
	 */
	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof MeetRoomSettingPrivacy) {
				MeetRoomSettingPrivacy privacy = (MeetRoomSettingPrivacy) other;
				if (this.audioPermission == privacy.audioPermission && this.kickPermission == privacy.kickPermission) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int hashCode() {
		// Each flag maps to 0 or 1 and they combine as audio*31 + kick, so the four possible
		// states hash to 0, 1, 31 and 32, all distinct.
		int value = this.audioPermission ? 1 : 0;
		int result = value * 31;
		value = this.kickPermission ? 1 : 0;
		return result + value;
	}
	
	@Override
	@NotNull
	public String toString() {
		return "MeetRoomSettingPrivacy(audioPermission=" + audioPermission + ", kickPermission=" + kickPermission + ")";
	}
	
}
