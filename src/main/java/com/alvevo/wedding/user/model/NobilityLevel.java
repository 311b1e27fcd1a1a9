/*
 * Nobility tiers, each with a fixed value of 10, 20 or 30 returned by getValue; this value is
 * separate from the ordinal.
 */
package com.alvevo.wedding.user.model;

/**
 * 贵族等级
 */
public enum NobilityLevel {
    NOBILITY_LEVEL_KNIGHT(10),
    NOBILITY_LEVEL_KING(20),
    NOBILITY_LEVEL_EMPEROR(30);
    private final int value;
    NobilityLevel(int value) {
        this.value = value;
    }
    public final int getValue() {
        return this.value;
    }

}
