/*
 * PK battle outcomes: unspecified, win, LOS and tie, with no int codes.
 */
package com.alvevo.wedding.live.model;

public enum PKResultState {
	PK_BATTLE_STATE_UNSPECIFIED,
	PK_BATTLE_STATE_WIN,
	PK_BATTLE_STATE_LOS,
	PK_BATTLE_STATE_TIE,
}
