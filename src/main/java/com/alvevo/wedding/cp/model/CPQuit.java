/*
 * Four named ways of quitting, as plain constants with no codes attached.
 */
package com.alvevo.wedding.cp.model;

public enum CPQuit {
    ApplyCancelQuit,
    AcceptFailedQuit,
    RejectQuit,
    DisconnectQuit
}
