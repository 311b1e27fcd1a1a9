package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;

/**
 * Stand-in for the install-attribution SDK (not served). No attribution server is reached: an
 * install query answers with no data, and a wake-up hands on the data of the intent's link.
 */
public class OpenInstall {
    private static boolean initialized;

    /** Sets the clipboard read (ignored here). */
    public static void j(boolean readClipboard) {
    }

    public static void g(Context context) {
        initialized = context != null;
    }

    /** Install query: no attribution is known on this device. */
    public static void c(AppInstallAdapter adapter) {
        if (initialized && adapter != null) {
            adapter.b(null);
        }
    }

    /** Wake-up: the query part of the intent's link is the wake-up data. */
    public static boolean f(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null || adapter == null) {
            return false;
        }
        adapter.b(new com.fm.openinstall.model.AppData(intent.getData().getQueryParameter("data")));
        return true;
    }
}
