/*
 * Checks this app's notification permission and opens its settings page, both through the
 * application context from AppEnv.
 */
package com.bralefen.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.bralefen.env.AppEnv;

public class NotificationUtils {

    public static boolean areNotificationsEnabled() {
        // Reports the app-level notification switch.
        return NotificationManagerCompat.from(AppEnv.getContext()).areNotificationsEnabled();
    }

    /** Opens the system page of this app's notification settings. */
    public static void openNotificationSettings() {
        Context context = AppEnv.getContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // The context is not an activity, so a new task is required to start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
