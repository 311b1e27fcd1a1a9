/*
 * Carries a close request between camera screens as an in-process broadcast through
 * LocalBroadcastManager. A screen calls register with its tag and listener, and notifyClose, from
 * anywhere, sends the sender's tag. onReceive on each registered instance compares tags before
 * calling its listener. Each register needs a matching unregister, because the instance stays
 * listed until then.
 */
package com.bralefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Lets one camera screen close the others: each registers under its own tag, and notifyClose tells
 * every registered screen except the sender's tag to close.
 */
public class CloseCameraActivityBroadCastReceiver extends BroadcastReceiver {

    private static final String ACTION = "com.bralefen.action.CLOSE_CAMERA_ACTIVITY";
    private static final String EXTRA_TAG = "tag";

    public interface Listener {
        void onClose();
    }

    private String tag;
    private Listener listener;

    public void register(Context context, String tag, Listener listener) {
        this.tag = tag;
        this.listener = listener;
        // The receiver is listed with the in-process manager only, so broadcasts from other apps
        // never reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        // With the listener cleared, onReceive does nothing even if this instance still gets a
        // broadcast.
        listener = null;
    }

    public static void notifyClose(Context context, String senderTag) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_TAG, senderTag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sender's own screen gets the broadcast too and is skipped because the tags match. A
        // null sender tag matches only receivers registered with a null tag, so every other screen
        // closes.
        if (listener != null && !TextUtils.equals(tag, intent.getStringExtra(EXTRA_TAG))) {
            listener.onClose();
        }
    }
}
