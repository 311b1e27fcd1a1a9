/*
 * Callback reporting a PK switch as an on/off boolean, or a cancellation.
 */
package com.alvevo.wedding.live.ui;

public interface DialogLivePKListener {
    void onPKSwitched(boolean open);

    void onPKCancelled();
}
