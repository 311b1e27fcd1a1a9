/*
 * Event type with no fields or logic; an instance carries nothing beyond its type.
 */
package com.alvevo.wedding.user.model;

public final class UserChangeEvent {
    public UserChangeEvent() {}

}
