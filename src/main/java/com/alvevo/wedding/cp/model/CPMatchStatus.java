/*
 * The same seven constants as CPLinkStatus in a separate type, so values of the two are not
 * interchangeable.
 */
package com.alvevo.wedding.cp.model;

public enum CPMatchStatus {
    IDLE,
    INVITE,
    CANCEL,
    ACCEPT,
    REJECT,
    CONNECT,
    DISCONNECT
}
