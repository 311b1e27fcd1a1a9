/*
 * Passes on only the system-dialogs-closing broadcasts whose reason extra is "homekey". The
 * listener is fixed at construction and may be null, in which case presses are dropped.
 */
package com.bralefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Register it for Intent.ACTION_CLOSE_SYSTEM_DIALOGS; it reports the presses of the home key.
 */
public class HomeKeyEventBroadCastReceiverLite extends BroadcastReceiver {

    public interface Listener {
        void onHomeKeyPressed();
    }

    private final Listener listener;

    public HomeKeyEventBroadCastReceiverLite(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other reasons for the same action, or a missing reason extra, are ignored; the action is
        // checked too in case the receiver is registered with a wider filter.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason")) && listener != null) {
            listener.onHomeKeyPressed();
        }
    }
}
