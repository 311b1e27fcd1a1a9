/*
 * Denial dialog shared by the camera and storage paths. Each show() call builds a fresh
 * CustomDialog from dialog_camera_permission. Confirming opens the app settings screen, and
 * dismissing reports onDenied to the stored callback. When the activity asked for landscape
 * orientation, the layout's container, panel and scroll view are resized after the dialog is
 * shown.
 */
package com.bralefen.baseui.permission.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bralefen.baseui.R;
import com.bralefen.baseui.dialog.CustomDialog;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.utils.DeviceUtils;

public class CameraPermissionDialog implements PermissionDialogInterface {
    public CameraPermissionDialog(Activity activity, PermissionManager.PermissionRequstCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    private CustomDialog dialog;
    private final Activity activity;
    private final PermissionManager.PermissionRequstCallBack callback;

    @Override
    public void show() {
        dialog = new CustomDialog(activity, R.style.common_custom_dialog, R.layout.dialog_camera_permission);

        // Read before showing. Only an exact SCREEN_ORIENTATION_LANDSCAPE request gets the
        // landscape sizes, so sensor or reverse landscape keep the default layout.
        int orientation = activity.getRequestedOrientation();

        // A null callback is tolerated on dismissal, and confirming opens settings without
        // reporting anything itself.
        dialog.setDismissListener(new CustomDialog.DismissListener() {
            @Override
            public void onDismiss(Object param) {
                if (callback != null) {
                    callback.onDenied();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (activity != null) {
                    PermissionManager.openAppSettings(activity);
                }
            }
        });
        dialog.show();
        // 横屏时调整弹窗布局尺寸
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            View vi = dialog.getContentView().findViewById(R.id.permission_dialog_container);
            // The casts need the container's parent to be a FrameLayout and the panel's and scroll
            // view's parents to be RelativeLayouts, or they throw ClassCastException. The
            // container becomes 260dp tall with a 7dp bottom margin.
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) vi.getLayoutParams();
            fl.height = DeviceUtils.dpToPxWithContext(activity, 260.0F);
            fl.bottomMargin = DeviceUtils.dpToPxWithContext(activity, 7.0F);
            vi.setLayoutParams(fl);

            vi = dialog.getContentView().findViewById(R.id.permission_dialog_panel);
            // The panel spans the full width with 7dp top and side margins and no bottom margin.
            // The scroll view then gets a 7dp bottom margin.
            android.widget.RelativeLayout.LayoutParams rl = (android.widget.RelativeLayout.LayoutParams) vi.getLayoutParams();
            rl.width = android.widget.RelativeLayout.LayoutParams.MATCH_PARENT;
            rl.bottomMargin = DeviceUtils.dpToPxWithContext(activity, 0.0F);
            rl.topMargin = DeviceUtils.dpToPxWithContext(activity, 7.0F);
            rl.leftMargin = DeviceUtils.dpToPxWithContext(activity, 7.0F);
            rl.rightMargin = DeviceUtils.dpToPxWithContext(activity, 7.0F);
            vi.setLayoutParams(rl);

            ScrollView sv = (ScrollView) dialog.getContentView().findViewById(R.id.permission_dialog_scroll);
            android.widget.RelativeLayout.LayoutParams rl2 = (android.widget.RelativeLayout.LayoutParams) sv.getLayoutParams();
            rl2.bottomMargin = DeviceUtils.dpToPxWithContext(activity, 7.0F);
            sv.setLayoutParams(rl2);
        }
    }
}
