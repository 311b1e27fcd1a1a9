/*
 * Seven link states with no extra data; only their name and ordinal tell them apart.
 */
package com.alvevo.wedding.cp.model;

public enum CPLinkStatus {
    IDLE,
    INVITE,
    CANCEL,
    ACCEPT,
    REJECT,
    CONNECT,
    DISCONNECT
}
