/*
 * Event type with no fields and only a no-argument constructor, so it carries no data.
 */
package com.alvevo.wedding.live.ui;

public final class LiveLinkCountChangeEvent {
    public LiveLinkCountChangeEvent() {
    }
}
