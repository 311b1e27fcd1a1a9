/*
 * Two cancel reasons, each tied to a fixed int code from getCode; the codes are 1 and 3, not
 * ordinals.
 */
package com.alvevo.wedding.cp.model;

public enum CPCancelReason {
    ACT(1),
    TIMEOUT(3);
    
    private final int code;

    private CPCancelReason(int val) {
        this.code = val;
    }

    public final int getCode() {
        return this.code;
    }
}
