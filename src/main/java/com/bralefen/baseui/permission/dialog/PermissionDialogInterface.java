/*
 * Single-method contract for the denial dialogs that PermissionManager obtains from the factory.
 */
package com.bralefen.baseui.permission.dialog;

public interface PermissionDialogInterface {
    public void show();
}
