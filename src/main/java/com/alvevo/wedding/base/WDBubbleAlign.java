/*
 * Five alignment constants: LEFT, TOP, RIGHT, BOTTOM and CENTER.
 */
package com.alvevo.wedding.base;

public enum WDBubbleAlign {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
