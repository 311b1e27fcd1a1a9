/*
 * Feed tab kinds, each with a fixed int code. The codes are sparse, jumping from 7 to 20.
 */
package com.alvevo.wedding.live.model;

public enum FeedTab {
    FEED_TAB_UNSPECIFIED(0),
    FEED_TAB_LIVE(1),
    FEED_TAB_EXCLUSIVE(2),
    FEED_TAB_USER(3),
    FEED_TAB_NEARBY_USER(4),
    FEED_TAB_DATING(5),
    FEED_TAB_1V1(6),
    FEED_TAB_PARTY(7),
    FEED_TAB_YULE(20),
    ;
	
    private final int value;
	
    FeedTab(int value) {
        this.value = value;
    }
	
    public final int getValue() {
        return value;
    }
}
