/*
 * Three reject reasons whose getCode values are 1, 2 and 3, each equal to ordinal plus one.
 */
package com.alvevo.wedding.cp.model;

public enum CPRejectReason {
    System(1),
    User(2),
    NoMoney(3);
    
    private final int code;

    private CPRejectReason(int val) {
        this.code = val;
    }

    public final int getCode() {
        return this.code;
    }
}
