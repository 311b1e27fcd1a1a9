/*
 * Maps a dialog name to a new dialog bound to the given activity and callback. Only
 * "CameraPermissionDialog" is known; any other name gives null.
 */
package com.bralefen.baseui.permission.dialog;

import android.app.Activity;

import com.bralefen.baseui.permission.PermissionManager;

public class PermissionDialogFactory {
    public static PermissionDialogInterface create(String name, Activity activity, PermissionManager.PermissionRequstCallBack callback) {
        switch (name) {
            case "CameraPermissionDialog":
                return new CameraPermissionDialog(activity, callback);
            default:
                return null;
        }
    }
}
