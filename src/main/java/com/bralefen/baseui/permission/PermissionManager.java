/*
 * Drives permission requests through a RequestPermission object and reports outcomes through
 * PermissionRequstCallBack. The main path runs requestPermissions, then
 * requestPermissionsIfNeeded, then requestNextPermission. That method fills a queue, asks for one
 * entry per round, and is re-entered from the library callback until the queue is empty.
 * finishRequest then resets the guard, runs the application's BaseApplicationI hook and calls
 * onGranted. The canRequest flag is shared by that chain and by showPermissionDialog. Single-shot
 * helpers cover camera, storage and any named permission; on denial they show a dialog that can
 * open the app settings screen.
 */
package com.bralefen.baseui.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bralefen.baseui.R;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.permission.dialog.PermissionDialogFactory;
import com.bralefen.baseui.permission.dialog.PermissionDialogInterface;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceCacheManager;
import com.bralefen.utils.DeviceUtils;
import com.bralefen.utils.StringUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

import xchen.com.permission.PermissionCallBack;
import xchen.com.permission.RequestPermission;
import xchen.com.permission.request.RequestInterface;
import xchen.com.permission.util.PermissionValue;

public class PermissionManager {

    /**
     * Last denial dialog built by the camera or storage paths; each new denial replaces it.
     */
    private PermissionDialogInterface dialog;


    /**
     * Outcome hooks taken by every public request method. onDenied comes from
     * requestSinglePermission or from a denial dialog being dismissed.
     */
    public abstract static class PermissionRequstCallBack {
        public abstract void onGranted();

        public abstract void onDenied();
    }

    /**
     * Entries still to ask in the current chain. It is null before the first chain and is refilled
     * only when found empty.
     */
    private Queue<String> permissionQueue = null;
    /**
     * False while a chain runs or a storage denial dialog is open, so requestPermissionsIfNeeded
     * ignores calls. finishRequest or that dialog's dismissal sets it back to true.
     */
    private boolean canRequest = true;

    private RequestPermission requestPermission = new RequestPermission();

    /**
     * One round of the chain. It may fill the queue, then asks for at most one queued entry and
     * leaves the rest to the callback, which calls this method again or calls finishRequest. A
     * null callback or activity returns at once without touching canRequest.
     */
    private void requestNextPermission(final Activity activity, final PermissionRequstCallBack callBack) {
        if (callBack == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // The queue is refilled only when empty, so a non-empty queue left from an earlier chain
        // is reused as it stands.
        if (this.permissionQueue == null || this.permissionQueue.size() == 0) {

            List<String> list = this.getPendingPermissions(activity);

            // 标记电话状态权限已经请求过
            PreferenceCacheManager.putBoolean("key_permission_phone_state_request", true);

            // The flag above is written before this check, so it is set even when nothing is
            // pending. A null list is not taken as empty, so the queue is still built.
            if (list != null && list.size() == 0) {
                finishRequest(activity, callBack);
                return;
            }

            this.permissionQueue = new ArrayDeque<>();
            // The queue is filled from PermissionValue.i.f(), not from the pending list; that list
            // only decides whether to start.
            this.permissionQueue.addAll(Arrays.asList(PermissionValue.i.f()));
        }


        // Peek rather than poll. If the location check below ends the chain, the entry stays at
        // the head, and a later chain stops there again.
        String permission = this.permissionQueue.peek();
        // A null head, as when the queue was filled with nothing, also ends the chain.
        if (TextUtils.isEmpty(permission)) {
            finishRequest(activity, callBack);
            return;
        }

        // Outside Oppo on Android 9 and later, the first time fine location reaches the head it
        // sets isShowLocationPermissionRequest and is asked. Once that stored flag is set, any
        // chain reaching it calls finishRequest instead.
        if ((!DeviceUtils.isOppo() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) && TextUtils
                .equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
            boolean isShowRequestPermissionDialog = PreferenceCacheManager
                    .getBoolean("isShowLocationPermissionRequest",
                            false);
            if (isShowRequestPermissionDialog) {
                finishRequest(activity, callBack);
                return;
            }
            PreferenceCacheManager.putBoolean("isShowLocationPermissionRequest", true);
        }

        // The entry is removed only now, after the location check has let it through.
        permission = this.permissionQueue.poll();

        RequestInterface requestInterface = this.requestPermission.a(activity);

        // Android 9.0及以上一次性申请全部权限
        if (DeviceUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // With the queue emptied, the callback below finds it empty and ends the chain after
            // this single round.
            this.permissionQueue.clear();
            requestInterface.d(PermissionValue.i.e());
        } else {
            requestInterface.d(permission);
        }

        // Both a and c continue the chain the same way: finishRequest once the queue is empty,
        // otherwise another round. callBack was already checked at the top, so the inner null
        // checks always pass.
        requestInterface.e(new PermissionCallBack() {
            @Override
            public void a(List<String> permissionsGranted) {
                if (callBack != null) {
                    if (PermissionManager.this.permissionQueue == null ||
                            PermissionManager.this.permissionQueue.size() == 0) {
                        finishRequest(activity, callBack);
                    } else {
                        requestNextPermission(activity, callBack);
                    }
                }

            }

            @Override
            public boolean b(@NotNull List<String> permissions) {
                return false;
            }

            @Override
            public void c(List<String> permissionsDenied) {
                // Each READ_PHONE_STATE entry in the list stores the current time under
                // lastReadPhonePermissionRequestTime before the chain moves on.
                for (String permission : permissionsDenied) {
                    if (TextUtils.equals(permission, Manifest.permission.READ_PHONE_STATE)) {
                        PreferenceCacheManager
                                .putLong("lastReadPhonePermissionRequestTime",
                                        System.currentTimeMillis());
                    }
                }
                if (callBack != null) {
                    if (PermissionManager.this.permissionQueue == null ||
                            PermissionManager.this.permissionQueue.size() == 0) {
                        finishRequest(activity, callBack);
                    } else {
                        requestNextPermission(activity, callBack);
                    }
                }
            }
        }).c();
    }

    /**
     * Opens the system details screen for the package from AppEnv.getPackageName2().
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppEnv.getPackageName2(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * 初始化BaseApplication
     * 方便在请求完权限后做一些初始化操作
     */
    private void initBaseApplication2(Activity activity) {
        Application application = activity.getApplication();
        // An application that does not implement BaseApplicationI is skipped. For one that does,
        // the hook runs each time a chain finishes, not only the first time.
        if (application != null && (application instanceof BaseApplicationI)) {
            BaseApplicationI baseApplication = (BaseApplicationI) application;
            baseApplication.initBaseApplication();
        }
    }

    /**
     * 最后一个回调执行完成
     */
    private void finishRequest(Activity activity,
                               final PermissionRequstCallBack callBack) {
        // The chain ends with onGranted whatever each round's outcome was; entries passed to c
        // inside the chain never reach onDenied.
        canRequest = true;
        initBaseApplication2(activity);
        callBack.onGranted();
    }


    /**
     * 显示dialog,提示权限申请被拒绝
     *
     * @param context     上下文
     * @param callBack    回调
     * @param title       标题
     * @param msg         内容文字
     * @param firstBtn    左边按钮文字
     * @param senondBtn   右边按钮文字
     * @param secondFocus 右边按钮是否是焦点
     */
    private void showPermissionDialog(final Context context,
                                      final PermissionRequstCallBack callBack,
                                      String title,
                                      String msg,
                                      String firstBtn,
                                      String senondBtn,
                                      boolean secondFocus) {
        // Blocks new chains until this dialog is dismissed. The dismiss listener restores
        // canRequest and then reports onDenied.
        canRequest = false;
        CustomDialogNew cdn = new CustomDialogNew(context);
        cdn.setTitleText(title);
        cdn.setMessageText(msg);
        cdn.setTwoButtons(true);
        cdn.setCanceledOnTouchOutside(false);
        cdn.setFirstButtonText(firstBtn);
        cdn.setSecondButtonFocus(secondFocus);
        cdn.setSecondButtonText(senondBtn);
        cdn.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onDismiss(Object param) {
                canRequest = true;
                if (callBack != null) {
                    callBack.onDenied();
                }
            }

            // The confirm and cancel handlers leave canRequest and the callback alone; only
            // onDismiss touches them.
            @Override
            public void onConfirm() {
                openAppSettings(context);
            }

            @Override
            public void onCancel() {
            }
        });
        cdn.show();
    }

    /**
     * 检查权限是否已经请求成功
     *
     * @return boolean 是否不存在请求失败的权限
     */
    public boolean checkPermissionGranted(Context context) {
        // Returns true when the list from b() for PermissionValue.i.c() is null or has no entries.
        RequestInterface requestInterface = requestPermission.a(context);
        List<String> denyList = requestInterface.d(PermissionValue.i.c()).b();

        return (denyList == null) || (denyList != null && denyList.size() == 0);
    }

    /**
     * 请求照相权限
     */
    public void requestCameraPermission(final Activity activity, final PermissionRequstCallBack callBack) {
        // The a override forwards to onGranted. The c override shows the camera dialog, whose
        // dismissal later gives onDenied, and logs a new RuntimeException under the
        // PermissionManager tag.
        requestPermission.a(activity).d(PermissionValue.i.a()).e(new PermissionCallBack() {
            @Override
            public void a(@NotNull List<String> permissionsGranted) {
                //权限申请成功
                if (callBack != null) {
                    callBack.onGranted();
                }
            }

            @Override
            public void c(@NotNull List<String> permissionsDenied) {
                //权限申请失败
                dialog = PermissionDialogFactory.create("CameraPermissionDialog", activity, callBack);
                dialog.show();
                LogManager.getInstance().logException("PermissionManager",new RuntimeException());
            }

            @Override
            public boolean b(@NotNull List<String> permissions) {
                //是否需要询问用户为什么需要这个权限

                return false;
            }
        }).c();


    }

    /**
     * 请求写sd权限
     */
    public void requestStoragePermission(final Activity activity, final PermissionRequstCallBack callBack) {
        requestPermission.a(activity)
                .d(PermissionValue.i.b())
                .e(new PermissionCallBack() {
                    @Override
                    public void a(@NotNull List<String> permissionsGranted) {
                        if (callBack != null) {
                            callBack.onGranted();
                        }
                    }

                    @Override
                    public boolean b(@NotNull List<String> permissions) {
                        return false;
                    }

                    @Override
                    public void c(@NotNull List<String> permissionsDenied) {
                        // A WRITE_EXTERNAL_STORAGE entry picks the storage-text dialog, which also
                        // blocks new chains while open. Any other list, including an empty one,
                        // falls back to the camera dialog.
                        for (String permission : permissionsDenied) {
                            if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showPermissionDialog(activity, callBack, StringUtils.getString(R.string.storage_permission_title), StringUtils.getString(R.string.storage_permission_message), StringUtils.getString(R.string.storage_permission_first_button), StringUtils.getString(R.string.storage_permission_second_button), true);
                                return;
                            }
                        }
                        dialog = PermissionDialogFactory.create("CameraPermissionDialog", activity, callBack);
                        dialog.show();
                    }
                }).c();
    }

    /**
     * 获取未授权的权限
     */
    public List<String> getPendingPermissions(Context context) {

        // Returns b() of a request built from PermissionValue.i.d(). requestNextPermission ends a
        // chain before asking anything when this list is empty.
        RequestInterface phontStatePermission = requestPermission.a(context)
                .d(PermissionValue.i.d());
        return phontStatePermission.b();
    }

    /**
     * 请求权限（Activity）
     *
     * @param activity Activity
     * @param callBack 权限授予之后执行的回调。
     */
    public void requestPermissions(Activity activity,
                                   PermissionRequstCallBack callBack) {
        requestPermissionsIfNeeded(activity, callBack, false);
    }

    public void requestPermissionsIfNeeded(Activity activity,
                                           PermissionRequstCallBack callBack, boolean ignorRequestFlag) {
        // A call made while a chain or storage dialog is active is dropped, and its callback is
        // never invoked.
        if (canRequest) {
            canRequest = false;
            requestNextPermission(activity, callBack);

        }
    }

    /**
     * 请求单个权限
     *
     * @param permission 权限字符串
     * @param callBack   权限授予之后执行的回调
     */
    public void requestSinglePermission(Context context, String permission,
                                        PermissionRequstCallBack callBack) {
        // Maps a to onGranted and c to onDenied, with no dialog and no effect on canRequest; a
        // null callback is allowed.
        requestPermission.a(context)
                .d(permission)
                .e(new PermissionCallBack() {
                    @Override
                    public void a(@NotNull List<String> permissionsGranted) {
                        if (callBack != null) {
                            callBack.onGranted();
                        }
                    }

                    @Override
                    public boolean b(@NotNull List<String> permissions) {
                        return false;
                    }

                    @Override
                    public void c(@NotNull List<String> permissionsDenied) {
                        if (callBack != null) {
                            callBack.onDenied();
                        }
                    }
                }).c();
    }


    /**
     * 请求写sd权限
     */
    public void requestStoragePermissionWithDialog(final Context context, final PermissionRequstCallBack callBack) {
        // callBack must not be null, because onGranted is called on it without a check. On denial
        // the storage dialog is shown, and its dismissal delivers the caller's onDenied.
        requestSinglePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                callBack.onGranted();
            }

            @Override
            public void onDenied() {
                showPermissionDialog(context, callBack, StringUtils.getString(R.string.storage_permission_title), StringUtils.getString(R.string.storage_permission_message), StringUtils.getString(R.string.storage_permission_first_button), StringUtils.getString(R.string.storage_permission_second_button), true);
            }
        });
    }

}
