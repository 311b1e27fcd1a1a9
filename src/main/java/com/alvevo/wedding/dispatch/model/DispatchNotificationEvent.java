/*
 * Immutable event carrying one integer notification type, fixed at construction and exposed
 * through a single getter.
 */
package com.alvevo.wedding.dispatch.model;

public final class DispatchNotificationEvent {
    private final int notificationType;

    public DispatchNotificationEvent(int notificationType) {
        this.notificationType = notificationType;
    }

    public final int getNotificationType() {
        return this.notificationType;
    }
}
