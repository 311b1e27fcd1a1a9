/*
 * Checks the server for a newer build, asks the user through an optional or forced dialog,
 * downloads the APK with a progress notification, verifies it and hands it to the system
 * installer. startUpgrade refuses to start while any of three static busy flags is set, then
 * checkUpgrade sends the request and routes the reply to handleUpgradeInfo or handleCheckError.
 * Confirming a dialog runs startDownload on a new thread. startDownload reuses a matching file
 * already on disk, otherwise downloads it and verifies it before calling installApk. A failed
 * download turns the notification into a tap-to-retry that re-enters startDownload through
 * redownloadReceiver, and installApk parks the path in pendingApkPath when install permission is
 * missing.
 */
package com.alvevo.wedding.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.dialog.LoadingDialog;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.LogManager;
import com.bralefen.manager.PreferenceManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SecurityUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.TimeUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.Utils;
import com.alvevo.wedding.statistics.EventManager;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;
import com.tencent.imsdk.R;

import java.io.File;

public class Upgrade {
    /**
     * The same action string is used for the IntentFilter and for the broadcast Intent in
     * showRedownloadNotification; they must match for a tap on the notification to reach
     * redownloadReceiver.
     */
    final String redownloadAction = "upgrade_redownload";
    private final String tag = Upgrade.class.getSimpleName();
    /**
     * These flags are static, so they are shared by every Upgrade instance. startUpgrade refuses
     * to check while any of the three is true, so each exit path must reset them or later checks
     * stay blocked.
     */
    public static boolean isDialogShowing = false;
    public static boolean isLoadingShowing = false;
    public static boolean isDownloading = false;

    /**
     * Holds the engine of the latest request only; checkUpgrade and startDownload each replace it,
     * so cancelRequest can cancel just the most recent one.
     */
    private IHttpEngine httpEngine;

    private Activity activity;
    /**
     * Preference key holding the epoch-millis time of the last automatic check, written by
     * saveUpgradeCheckTime and read by shouldCheckUpgrade.
     */
    private static String autoUpgradeTimeKey = "key_auto_upgrade_time";
    /**
     * Set only by handleUpgradeInfo; the dialogs, startDownload and verifyApk all dereference it,
     * so they may run only after a successful check.
     */
    private UpgradeInfoBean upgradeInfo;
    private LoadingDialog loadingDialog;

    private String eventKey = "Event_Key_Update";

    /**
     * True for checks started with startUpgrade(true); it suppresses the loading dialog and error
     * toasts and adds the popup condition in handleUpgradeInfo.
     */
    private boolean isSystemPush = false;


    /**
     * Static so that a second showUnknownSourceDialog call, from any instance, returns while the
     * first dialog is still visible.
     */
    private static CustomDialogNew unknownSourceDialog;

    public interface UpdateStateListener{
        void onUpgradeStateChanged(boolean showDialog);
    }

    /**
     * Receives true when an upgrade dialog is shown and false on every other outcome of
     * startUpgrade or a check.
     */
    public UpdateStateListener stateListener;
    private Notification notification;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    /**
     * Highest percent shown so far; showNotification resets it to 0 so that updateProgress only
     * moves forward within one download.
     */
    private int progress = 0;

    public Upgrade(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts the ongoing download notification under id 1100; updateProgress,
     * showRedownloadNotification and cancelNotification all address that same id. The channel is
     * created only on API 26 and later.
     */
    private void showNotification(){
        progress = 0;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = "jiadui_jiaoyou_upgrade";
        String channelName = "佳对升级";
        NotificationChannel channel = createChannel(notificationManager, channelId, channelName);
        notificationBuilder = createBuilder(activity, channel);
        notificationBuilder.setContentText(StringUtils.getString(R.string.upgrade_jiadui_upgrading));
        notificationBuilder.setSmallIcon(getSmallIcon());
        notificationBuilder.setContentTitle(StringUtils.getString(R.string.app_name));
        notificationBuilder.setTicker(StringUtils.getString(R.string.upgrade_jiadui_upgrading));
        notificationBuilder.setAutoCancel(false);
        // A zero vibration pattern and a null sound keep the frequent progress re-posts silent.
        notificationBuilder.setVibrate(new long[]{0});
        notificationBuilder.setSound(null);
        notification = notificationBuilder.build();
        // The assignment replaces the built flags with FLAG_ONGOING_EVENT, so the user cannot
        // swipe the notification away during the download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(1100, notification);
    }

    /**
     * Re-posts only when the percent grows. For example, callbacks of 5, 5, 4, 7 post for 5 and 7
     * only. It does nothing before showNotification has built a notification.
     */
    private void updateProgress(int progress){
        if(notification != null){
            if(progress > this.progress){
                this.progress = progress;
                String contentText = StringUtils.getString(R.string.downloading_update, progress);
                notificationBuilder.setContentText(contentText);
                notificationManager.notify(1100, notificationBuilder.build());
            }
        }
    }

    /**
     * Reached for a non-200 code, a body that is not an UpgradeInfoBean, or a null response (code
     * -1). The listener always hears false, and only user-started checks dismiss the loading
     * dialog and show a toast.
     */
    private void handleCheckError(int code){
        try {
            if(this.stateListener != null){
                this.stateListener.onUpgradeStateChanged(false);
            }
            if(!isSystemPush){
                //如果不是系统push 则toast提示
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if(code == 3001){
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.upgrade_is_latest_version_tip));
                }else{
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.upgrade_is_latest_version_tip));
                }
            }
        } catch (Throwable e) {
            Log.e(tag, "upgrade, error", e);
        }
    }

    /**
     * The version code is saved only when the reply has a URL; saving it resets the tips flag if
     * the code changed. A dialog needs a server version above AppEnv.getAppId() and a non-empty
     * URL, and push checks also need popup. Example: app 120, server 121 with a URL and popup
     * false: a manual check shows the dialog, while a push check reports false.
     */
    private void handleUpgradeInfo(UpgradeInfoBean upgradeInfo){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        this.upgradeInfo = upgradeInfo;
        LivingLog.logDebug(tag, "ADDTIME = "+this.upgradeInfo.toString());
        if (!TextUtils.isEmpty(upgradeInfo.url)) {
            saveVersionCode(upgradeInfo.version_code);
        }

        boolean popup = upgradeInfo.popup;
        int appVersionCode = AppEnv.getAppId();
        long versionCode = upgradeInfo.version_code;
        if(isSystemPush){
            //系统push
            if (popup && versionCode > appVersionCode && !TextUtils.isEmpty(upgradeInfo.url)) {
                //系统推送且服务要求弹框，且版本号大于app版本号，则显示升级弹框
                if(!canSilentUpgrade() || upgradeInfo.forced){
                    // Because canSilentUpgrade returns false, a push check that passes the outer
                    // condition lands here, whatever the value of forced.
                    showUpgradeDialog(upgradeInfo.forced);
                    if(stateListener != null){
                        stateListener.onUpgradeStateChanged(true);
                    }
                }else{
                    if(this.stateListener != null){
                        stateListener.onUpgradeStateChanged(false);
                    }
                }
            } else {
                if(this.stateListener != null){
                    stateListener.onUpgradeStateChanged(false);
                }
            }

        }else{
            if (appVersionCode < versionCode && !TextUtils.isEmpty(upgradeInfo.url)) {
                //主动请求版本更新，弹框提示
                showUpgradeDialog(upgradeInfo.forced);
                if(stateListener != null){
                    stateListener.onUpgradeStateChanged(true);
                }
            }else{
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.upgrade_is_latest_version_tip));
                if(this.stateListener != null){
                    stateListener.onUpgradeStateChanged(false);
                }
            }
        }
    }

    /**
     * Returns true when no time is stored (default 0, or any value under 10) or when the stored
     * time is not today. Calling saveUpgradeCheckTime after a check therefore makes this return
     * false until the date changes.
     */
    public static boolean shouldCheckUpgrade(){
        long lastTime = PreferenceManager.getLong(autoUpgradeTimeKey, 0);
        if(lastTime < 10){
            return true;
        }else {
            return (!TimeUtils.isToday(lastTime));
        }
    }

    /**
     * The optional dialog can't be closed with back or an outside touch, so the user must press
     * one of its two buttons. show() must come before findViewById and setMessage, because
     * UpgradeDialog inflates its layout only in onCreate.
     */
    private void showOptionalDialog(){
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.ConfirmDialogStyle, R.layout.dialog_upgrade);
        dialog.show();
        isDialogShowing = true;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView noBtn = (TextView) dialog.findViewById(R.id.upgrade_no);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the tip was refused for this version; saveVersionCode resets it to
                // "0" when a different version code arrives.
                saveTipsShown(true);
                isDialogShowing = false;
                dialog.dismiss();
                EventManager.reportEvent("refuse_app_upgrade_click");
            }
        });
        TextView yesBtn = (TextView) dialog.findViewById(R.id.upgrade_yes);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //建议更新点击
                EventManager.reportEvent("agree_app_upgrade_click");
                LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                // startDownload runs on its own thread, so file checks, APK parsing and signature
                // hashing stay off the UI thread.
                new Thread("Upgrade-confirm"){
                    @Override
                    public void run() {
                        startDownload();
                    }
                }.start();

                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShowing = false;
            }
        });
        dialog.setMessage(upgradeInfo.message);
        dialog.setVersionName(upgradeInfo.version_name);
    }

    /**
     * The forced dialog hides the decline button and divider, and any dismissal finishes the host
     * activity, including back, which is not disabled here. The app can therefore only be left or
     * upgraded.
     */
    private void showForceDialog(){
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.ConfirmDialogStyle, R.layout.dialog_upgrade);
        dialog.show();
        isDialogShowing = true;
        TextView yesBtn = (TextView) dialog.findViewById(R.id.upgrade_yes);
        View noBtn = dialog.findViewById(R.id.upgrade_no);
        final View divider = dialog.findViewById(R.id.upgrade_divider);
        noBtn.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //强制更新点击
                EventManager.reportEvent("agree_app_upgrade_click");
                LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                new Thread("Upgrade-force"){
                    @Override
                    public void run() {
                        startDownload();
                    }
                }.start();

                dialog.dismiss();
                // The download thread started above outlives the activity, and from then on it
                // reports only through the notification.
                activity.finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShowing = false;
                activity.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(upgradeInfo.message);
        dialog.setVersionName(upgradeInfo.version_name);
    }

    /**
     * Skips when the activity is finishing, and replaces any earlier loading dialog. The dismiss
     * listener clears loadingDialog and isLoadingShowing whether the check callbacks or the user
     * closed it.
     */
    private void showLoadingDialog(){
        if(this.activity instanceof Activity){
            if(this.activity.isFinishing()){
                return;
            }
        }
        if(this.loadingDialog != null){
            loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        isLoadingShowing = true;
        this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.show();
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
                isLoadingShowing = false;
            }
        });
    }

    /**
     * The static isDialogShowing guard stops a second dialog from stacking even when another
     * instance showed the first. The event value records whether a push or a manual check caused
     * the popup.
     */
    private void showUpgradeDialog(boolean forced){
        if(isDialogShowing){
            return;
        }
        if(isSystemPush){
            EventManager.reportEventValue("app_upgrade_popup","系统推送");
        }else{
            EventManager.reportEventValue("app_upgrade_popup","检查更新");
        }
        if(forced){
            showForceDialog();
        }else{
            showOptionalDialog();
        }
    }

    /**
     * Requires API 26 because Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES exists from there on.
     * Confirm opens this app's unknown-sources settings with request code 10086, the same code
     * installApk uses for its permission request.
     */
    @RequiresApi(api = 26)
    public static void showUnknownSourceDialog(final Activity activity){
        if(unknownSourceDialog != null){
            if(unknownSourceDialog.isShowing()){
                return;
            }else{
                unknownSourceDialog.dismiss();
            }
        }
        unknownSourceDialog = new CustomDialogNew(activity);
        unknownSourceDialog.setMessageText(StringUtils.getString(R.string.install_apk_permission));
        unknownSourceDialog.setFirstButtonText(StringUtils.getString(R.string.cancel));
        unknownSourceDialog.setSecondButtonText(StringUtils.getString(R.string.setting));
        unknownSourceDialog.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onConfirm() {
                try {
                    Uri uri = Uri.parse("package:com.alvevo.wedding");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, 10086);
                } catch (Exception e) {
                    LogManager.getInstance().logException("upgrade", e);
                }
            }

            @Override
            public void onCancel() {
                unknownSourceDialog.dismiss();
            }

            @Override
            public void onDismiss(Object object) {

            }
        });
        unknownSourceDialog.show();
    }

    /**
     * Stores the current time in millis under autoUpgradeTimeKey; shouldCheckUpgrade reads it to
     * allow one automatic check per day.
     */
    public static void saveUpgradeCheckTime(){
        PreferenceManager.putLong(autoUpgradeTimeKey, System.currentTimeMillis());
    }

    /**
     * Each check uses a fresh engine. A 200 response whose data is an UpgradeInfoBean goes to
     * handleUpgradeInfo; any other outcome goes to handleCheckError with the response code, or -1
     * when there is no response.
     */
    private void checkUpgrade() {
        httpEngine = HttpEngineFactory.create();

        final UpgradeRequest upgradeRequest = new UpgradeRequest();
        httpEngine.setRequest(upgradeRequest);
        httpEngine.setRequestListener(new RequestListener() {
            @Override
            public void onResponse(IRequest iRequest, IResponse iResponse) {
                if (iResponse != null) {
                    int responseCode = iResponse.getCode();
                    if (responseCode == 200) {
                        Object data = iResponse.getData();
                        if(data != null && data instanceof UpgradeInfoBean){
                            UpgradeInfoBean upgradeInfo = (UpgradeInfoBean) data;
                            handleUpgradeInfo(upgradeInfo);
                        }else{
                            handleCheckError(responseCode);
                        }
                    } else {
                        handleCheckError(responseCode);
                    }
                }else{
                    handleCheckError(-1);
                }
            }
        });

        httpEngine.get();
    }

    /**
     * The local name comes from the URL, so a file with the same name from an earlier attempt is
     * reused if verifyApk accepts it, and deleted otherwise. Example: a URL ending in
     * "/app.apk?x=1" targets rootPath + "app.apk"; if that file exists and verifies, the installer
     * opens at once with no notification.
     */
    private void startDownload(){
        isDownloading = true;
        isDialogShowing = false;
        String rootPath = FileUtils.getRootPath();
        String packageName = buildFileName(this.upgradeInfo.url);
        String saveFileName = rootPath + packageName;
        File tempFile = new File(saveFileName);

        if (tempFile.exists()) {
            if(this.verifyApk(tempFile, this.upgradeInfo.getMd5())) {
                isDownloading = false;
                installApk(saveFileName, this.activity, true);
                return;
            }else {
                tempFile.delete();
            }
        }

        httpEngine = HttpEngineFactory.create();
        // The DownloadFile pairs the source URL with the target path; the callbacks below receive
        // it back, and success reads its savePath.
        UpgradeDownloadRequest upgradeDownloadRequest = new UpgradeDownloadRequest(new DownloadFile(upgradeInfo.url, saveFileName));
        httpEngine.setRequest(upgradeDownloadRequest);
        httpEngine.setDownloadListener(new DownloadListener(){
            @Override
            public void onDownloadSuccess(DownloadFile f) {
                isDownloading = false;
                File file = new File(f.savePath);
                if (file.exists()) {
                    LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载安装包成功!", 0, null));
                    // A verified file cancels the progress notification before the installer
                    // launches. A failed check deletes the file so the next startDownload doesn't
                    // pick it up again.
                    if(verifyApk(file, upgradeInfo.getMd5())){
                        cancelNotification();
                        // A failed chmod is only logged; installation goes ahead anyway.
                        String cmd = "chmod 755 " + file.getAbsolutePath();
                        try {
                            Runtime.getRuntime().exec(cmd);
                        } catch (Exception e) {
                            LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_exec_all_cmd_failed,执行chmod 755失败!", 1, "cmd:"+cmd+","+e.getMessage()));
                            e.printStackTrace();
                        }
                        installApk(file.getAbsolutePath(), activity, true);
                    }else {
                        LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 0, null));
                        //md5校验失败
                        file.delete();
                        showRedownloadNotification();
                        isDownloading = false;
                        isLoadingShowing = false;
                    }
                }
            }

            @Override
            public void onDownloadStart(DownloadFile f) {

            }

            @Override
            public void onDownloadFailed(DownloadFile f) {
                //下载失败
                showRedownloadNotification();
                isDownloading = false;
                isLoadingShowing = false;
                LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_download_failed,下载安装包失败!", 0, null));

            }


            @Override
            public void onDownloadProgress(DownloadFile f, int percent, long total) {
                //update progress
                updateProgress(percent);
            }
        });
        // The notification is posted before download() starts, so the first progress callbacks
        // already find a notification to update.
        showNotification();
        isDownloading = true;
        isDialogShowing = false;
        httpEngine.download();
    }

    private String buildFileName(String apkUrl) {
        String fileName = new Long(System.currentTimeMillis()).toString() + ".X";
        int start = apkUrl.lastIndexOf("/");
        if (start > 0) {
            start += 1;
            fileName = apkUrl.substring(start);
            if (fileName.indexOf("?") > 0) {
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }
            if (fileName.trim().length() > 0) {
            }
        }
        return fileName;
    }
    /**
     * Path of an install deferred for lack of install permission; installPendingApk consumes it
     * once.
     */
    private static String pendingApkPath;
    public static void installApk(String filePath, final Activity activity, boolean showPermissionRequest) {
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(AppEnv.getContext(),
                        AppEnv.getPackageName2() + ".fileProvider",
                        new File(filePath));
                installIntent
                        .setDataAndType(uri, type);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppEnv.getContext().getPackageManager().canRequestPackageInstalls()){
                    pendingApkPath = filePath;
                    if(showPermissionRequest){
                        try {
                            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.REQUEST_INSTALL_PACKAGES }, 10086);
                        } catch (Exception e) {
                            LogManager.getInstance().logException("upgrade", e);
                        }
                    }
                    return;
                }
            } else {
                installIntent.setDataAndType(Uri.fromFile(new File(filePath)),
                        type);
            }
            // NEW_TASK is required because the installer is started from the application context
            // rather than from an Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppEnv.getContext().startActivity(installIntent);

        } catch (Exception e) {
            LogManager.getInstance().logException("installApk", e);
        }
    }

    /**
     * Clears pendingApkPath before retrying, so a permission that is still missing stores the path
     * again instead of losing it. A null or empty path does nothing.
     */
    public static void installPendingApk(Activity activity, boolean showPermissionRequest){
        if(TextUtils.isEmpty(pendingApkPath)){
           return;
        }
        String apkPath = pendingApkPath;
        pendingApkPath = null;
        installApk(apkPath, activity, showPermissionRequest);
    }

    /**
     * Does nothing when showNotification never ran in this instance, because notificationManager
     * is still null.
     */
    private void cancelNotification(){
        if (notificationManager == null){
            return;
        }
        notificationManager.cancel(1100);

    }

    /**
     * 显示点击重新下载notification
     */
    private void showRedownloadNotification(){
        // Acts only after showNotification has built a notification in this instance; it rewrites
        // that same notification into a tap-to-retry.
        if (notification == null){
            return;
        }
        notificationBuilder.setContentText(StringUtils.getString(R.string.upgrade_failed_bralefen_retry));
        //注册nofitication被点击的receiver
        IntentFilter filter = new IntentFilter();

        filter.addAction(redownloadAction);

        BroadcastReceiver receiver = redownloadReceiver;

        // Unregistering first, with the exception ignored when the receiver isn't registered,
        // ensures the receiver is never registered twice on the application context.
        try {
            AppEnv.getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        AppEnv.getContext().registerReceiver(receiver, filter);

        Intent closeIntent = new Intent(redownloadAction);

        // 将这个Intent变成PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, closeIntent, 0);
        // A tap on the notification sends the redownloadAction broadcast that redownloadReceiver
        // listens for.
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(1100, notificationBuilder.build());
        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.upgrade_failed_bralefen));
    }

     /**
      * Registered on the application context by showRedownloadNotification, and unregistered
      * once it has fired.
      */
     BroadcastReceiver redownloadReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself before restarting, so each tap leads to a single startDownload.
            // That call runs on the main thread, which is where a receiver registered without a
            // Handler is delivered.
            if (intent.getAction().equals(redownloadAction)){
                try {
                    AppEnv.getContext().unregisterReceiver(this);
                } catch (Exception e) {
                }
                startDownload();
            }
        }
    };

    /**
     * Example: stored 120 and a new value of 121 set isshowtips to "0", then 121 is stored. An
     * equal value leaves the tips flag as it is.
     */
    public void saveVersionCode(long versionCode){
        long oldVersionCode = PreferenceManager.getLong("versioncode", 0);
        if(oldVersionCode != versionCode){
            saveTipsShown(false);
        }
        PreferenceManager.putLong("versioncode", versionCode);
    }

    /**
     * Stored as the string "1" or "0" under "isshowtips".
     */
    public void saveTipsShown(boolean istips) {
        String isShow = "0";
        if (istips) {
            isShow = "1";
        }
        PreferenceManager.putString("isshowtips", isShow);
    }

    /**
     * Cancels only the engine held in httpEngine; startUpgrade calls this before each new check.
     */
    public void cancelRequest(){
        if(this.httpEngine != null){
            httpEngine.cancel();
        }
    }

    /**
     * Runs three checks in order and stops at the first failure, logging which one failed. First
     * the file checksum against upgradeInfo.getMd5(), then the APK's package name against this
     * app's, then the APK's signature hash against the installed app's. It requires upgradeInfo to
     * be set.
     */
    public boolean verifyApk(File apkFile, String md5){

        // check file md5 first
        if (!FileUtils.verifyFileChecksum(apkFile, this.upgradeInfo.getMd5())) {
            String fileMd5 = SecurityUtils.fileMd5(apkFile);
            String upgrateInfoMd5 = this.upgradeInfo.getMd5();
            String limitMsg = "fileMd5 " + fileMd5 + " upgrateInfoMd5 " + upgrateInfoMd5;
            LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 111, limitMsg));
            return false;
        }
        String filePath = apkFile.getAbsolutePath();

        String apkPackage = Utils.getApkPackageName(filePath);
        if (!AppEnv.getPackageName2().equals(apkPackage)) {
            LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,包名验证失败!", 0, null));
            return false;
        }

        String appSignatureHash = Utils.getAppSignatureHash();
        String apkSignatureHash = Utils.getApkSignatureHash(filePath);
        if (!TextUtils.equals(appSignatureHash, apkSignatureHash)) {
            LogManager.getInstance().logHttp(LogManager.getInstance().formatResult(eventKey, "apk_check_md5_failed,签名验证失败!", 0, null));
            return false;
        }

        return true;
    }

    /**
     * Entry point. With no network, or while a download, dialog or loading view is active, it
     * shows a toast and reports false. Otherwise it cancels the previous request, records the push
     * flag, shows the loading dialog only for manual checks, and starts checkUpgrade.
     */
    public void  startUpgrade(boolean isSystemPush){
        if (!HttpUtils.isNetworkAvailable(this.activity)) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.network_disabled));
            if(stateListener != null){
                stateListener.onUpgradeStateChanged(false);
            }
        } else {
            if(isDownloading ||isDialogShowing || isLoadingShowing){
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.upgrade_upgrading));
                if(stateListener != null){
                    stateListener.onUpgradeStateChanged(false);
                }
            }else{
                cancelRequest();
                this.isSystemPush = isSystemPush;
                if(!isSystemPush){
                    showLoadingDialog();
                }
                checkUpgrade();
            }
        }
    }


    /**
     * Uses the channel id only when createChannel produced a channel, which happens only on API 26
     * and later; otherwise the builder gets a null channel id.
     */
    public NotificationCompat.Builder createBuilder(Context context, NotificationChannel channel) {
        return channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                new NotificationCompat.Builder(context, channel.getId()) :
                new NotificationCompat.Builder(context, (String) null);
    }


    /**
     * Returns null below API 26, where channels don't exist; above that it registers the channel
     * with lights off, no sound and a zero vibration pattern.
     */
    public NotificationChannel createChannel(NotificationManager notificationManager, String channelId,
                                                               String channelName) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setVibrationPattern(new long[] {0});
            channel.enableVibration(true);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }


    private int getSmallIcon() {
        return R.drawable.upgrade_notification_icon;
    }

    /**
     * Because this returns false, every push check that meets the popup conditions shows the
     * dialog.
     */
    public boolean canSilentUpgrade(){
        return false;
    }

}
