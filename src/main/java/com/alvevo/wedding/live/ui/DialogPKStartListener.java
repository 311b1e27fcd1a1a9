/*
 * Single no-argument callback signalling that a PK should start.
 */
package com.alvevo.wedding.live.ui;

public interface DialogPKStartListener {
    void onPKStart();
}
