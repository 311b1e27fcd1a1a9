/*
 * PK progress states: unspecified, matching, in progress and end.
 */
package com.alvevo.wedding.live.model;

/**
 * PK 状态
 * */
public enum  PKStatus {
	PK_STATE_UNSPECIFIED,
	PK_STATE_MATCHING,
	PK_STATE_IN_PROGRESS,
	PK_STATE_IN_END,
}
