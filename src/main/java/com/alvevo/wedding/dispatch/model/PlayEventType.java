/*
 * Enumeration of six play event types, from TYPE_NORMAL through TYPE_YULE.
 */
package com.alvevo.wedding.dispatch.model;

public enum PlayEventType {
    TYPE_NORMAL,
    TYPE_MULTI,
    TYPE_CP,
    TYPE_MEET,
    TYPE_PARTY,
    TYPE_YULE;

}
