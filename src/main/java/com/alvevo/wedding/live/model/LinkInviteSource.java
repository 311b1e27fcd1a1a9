/*
 * Sources of a link invite. Each has an int code from 0 to 3 that matches its ordinal.
 */
package com.alvevo.wedding.live.model;

public enum LinkInviteSource {
    LINK_INVITE_SOURCE_UNSPECIFIED(0),
    LINK_INVITE_SOURCE_SYSTEM(1),
    LINK_INVITE_SOURCE_FRIEND(2),
    LINK_INVITE_SOURCE_SINGLE_HOOD(3),
    ;
	
    private final int value;
	
    LinkInviteSource(int value) {
        this.value = value;
    }
	
    public final int getValue() {
        return value;
    }
}
