/*
 * Callback for PK invite, accept, end and rematch actions, all without arguments.
 */
package com.alvevo.wedding.live.ui;

public interface LivePKListener {
    void onPKInvite();

    void onPKAccept();

    void onPKEnd();

    void onPKRematch();
}
