/*
 * Immutable event carrying one integer close type, fixed at construction and read through its
 * getter.
 */
package com.alvevo.wedding.dispatch.model;

public final class ClosePlayEvent {
    private final int closeType;

    public ClosePlayEvent(int closeType) {
        this.closeType = closeType;
    }

    public final int getCloseType() {
        return this.closeType;
    }
}
