/*
 * Four direction constants, one for each edge: LEFT, TOP, RIGHT and BOTTOM.
 */
package com.alvevo.wedding.base;

public enum WDBubbleDirect {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
