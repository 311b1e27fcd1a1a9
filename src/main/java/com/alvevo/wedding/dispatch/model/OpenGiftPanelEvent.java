/*
 * Immutable event carrying one integer open source, fixed at construction and read through its
 * getter.
 */
package com.alvevo.wedding.dispatch.model;

public final class OpenGiftPanelEvent {
    private final int openSource;

    public OpenGiftPanelEvent(int openSource) {
        this.openSource = openSource;
    }

    public final int getOpenSource() {
        return this.openSource;
    }
}
