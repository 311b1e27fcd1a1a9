/*
 * Red packet states: unspecified, empty, expr, got and ok.
 */
package com.alvevo.wedding.party.model;

public enum RedPackageStatus {
    RED_PACKET_STATUS_UNSPECIFIED,
    RED_PACKET_STATUS_EMPTY,
    RED_PACKET_STATUS_EXPR,
    RED_PACKET_STATUS_GOT,
    RED_PACKET_STATUS_OK
}
