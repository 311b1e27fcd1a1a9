/*
 * Seven requirement categories; their ordinals follow this declaration order.
 */
package com.alvevo.wedding.user.ui;

public enum RequireInfoType {
    LOCATION,
    MIN_EDUCATION,
    AGE,
    HEIGHT,
    INCOME,
    PROPERTY,
    CAR
}
