/*
 * Follow relation between two users; None takes ordinal 0.
 */
package com.alvevo.wedding.user.model;

public enum RelationStatus {
    None,
    Follow,
    Fans,
    Friends,
}
