/*
 * Feed item kinds with int codes. The positive codes run up to 128, and the negative codes -1 to
 * -7 name entries such as titles, empty placeholders and comments. Use getValue, not ordinal:
 * FEED_TYPE_IMAGE has code 32 but ordinal 9.
 */
package com.alvevo.wedding.live.model;

public enum FeedType {
    FEED_TYPE_UNSPECIFIED(0),
    FEED_TYPE_BANNER(1),
    FEED_TYPE_LIVE(2),
    FEED_TYPE_MULTI_LIVE(3),
    FEED_TYPE_USER(4),
    FEED_TYPE_USER_1V1(5),
    FEED_TYPE_MINI_BANNER(8),
    FEED_TYPE_PARTY(9),
    FEED_TYPE_TEXT(16),
    FEED_TYPE_IMAGE(32),
    FEED_TYPE_TOPIC(33),
    FEED_TYPE_VIDEO(64),
    FEED_TYPE_YULE(66),
    FEED_TYPE_VOTE(128),
    FEED_TYPE_TITLE(-1),
    FEED_TYPE_SUIT_EMPTY(-2),
    FEED_TYPE_RELATE_EMPTY(-3),
    FEED_TYPE_RECENT_LIKED(-4),
    FEED_TYPE_COMMENT(-5),
    FEED_TYPE_COMMENT_EMPTY(-6),
    FEED_TYPE_CP_MATCH_BANNER(-7),
    ;
	
    private final int value;
	
    FeedType(int value) {
        this.value = value;
    }
	
    public final int getValue() {
        return value;
    }
}
