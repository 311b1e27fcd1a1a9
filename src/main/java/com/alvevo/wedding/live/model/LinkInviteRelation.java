/*
 * Kinds of relation for a link invite. Each has an int code from 0 to 3 that equals its ordinal.
 */
package com.alvevo.wedding.live.model;

public enum LinkInviteRelation {
    LINK_INVITE_RELATE_UNSPECIFIED(0),
    LINK_INVITE_RELATE_FRIEND(1),
    LINK_INVITE_RELATE_SINGLE_HOOD(2),
    LINK_INVITE_RELATE_SINGLE_FOLLOW(3),
    ;
	
    private final int value;
	
    LinkInviteRelation(int value) {
        this.value = value;
    }
	
    public final int getValue() {
        return value;
    }
}
