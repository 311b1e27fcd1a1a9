/*
 * Live-type constants, each holding its integer code in value; the codes skip numbers.
 */
package com.alvevo.wedding.live.model

enum class LiveTypeBean(val value: Int) {
	//直播类型
	LIVE_TYPE_UNSPECIFIED(0),
	LIVE_TYPE_NORMAL(1),
	LIVE_TYPE_EXCLUSIVE(2),
	LIVE_TYPE_EXCLUSIVE_VOICE(3),
	LIVE_TYPE_MULTIPLE(11),
	LIVE_TYPE_MULTIPLE_ANGEL(16),
	LIVE_TYPE_MEET(21),
	LIVE_TYPE_GROUP(23),
	LIVE_TYPE_ENCRYPT_MULTIPLE(25),
	LIVE_TYPE_YULE(66),
}
