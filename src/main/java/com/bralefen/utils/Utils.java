/*
 * Gathers device, process, package-signature and WebView details, caching most lookups in static
 * fields so that later calls skip the platform query. getProcessName tries three sources in order.
 * The signature helpers hash the first signing certificate through SecurityUtils. hasPermission
 * gates the phone-state read in getDeviceId2. getProcessName, getDeviceId2 and getStatisticsId
 * cache only non-empty values, so a failed lookup is retried on the next call.
 */
package com.bralefen.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.env.AppEnv;
import com.bralefen.statistics.Statistics;

import java.lang.reflect.Method;
import java.util.List;

public class Utils {

    private static String deviceId;
    public static String channel;

    private static String androidId;
    private static String statisticsId;

    private static String userAgent;

    public static String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }
        // If the settings query throws, the empty string is cached and returned from then on. A
        // null result leaves the cache unset, so the next call queries again.
        String id = "";
        try {
            id = Settings.System.getString(AppEnv.getContext().getContentResolver(),
                    Settings.System.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            androidId = id == null ? null : id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    private static String processName;

    @Nullable
    public static String getProcessName(@NonNull Context context) {
        // Returns a cached name only when it is non-empty. When all three sources fail, the stored
        // null or empty value is ignored by this check and the lookups run again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameApi28();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // The ActivityManager scan comes last because it walks the running-process list.
        processName = getProcessNameFromActivityManager(context);

        return processName;
    }

    /**
     * 同步获取进程名（也许遇到卡顿）
     */
    public static String getProcessNameFromActivityManager(@NonNull Context context) {
        if ( context == null) {
            return null;
        }
        String processName = null;
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return processName;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return processName;
        }
        // Matches on this process's pid. Returns null if the service, the list or a matching entry
        // is missing.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 通过反射调用 ActivityThread.currentProcessName 获取进程名
     */
    public static String getCurrentProcessNameReflect() {
        String processName = null;
        try {
            // Looks up the static no-argument ActivityThread.currentProcessName without
            // initialising the class. Any Throwable, including a missing method, yields null.
            Method declaredMethod = Class.forName(
                    "android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getProcessNameApi28() {
        String processName = null;
        // Application.getProcessName exists only from API 28, so older devices get null and
        // getProcessName moves on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        return processName;
    }

    public static int getLollipopApiLevel() {
        return Build.VERSION_CODES.LOLLIPOP;
    }

    public static String getDeviceId2() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String id = "";
        try {
            // Without READ_PHONE_STATE, the empty string is returned at once and nothing is
            // cached, so the check repeats on every call.
            if (!hasPermission(AppEnv.getContext(),
                    Manifest.permission.READ_PHONE_STATE)) {
                return id;
            }
            TelephonyManager tm = (TelephonyManager) AppEnv.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null id becomes "". Because the cache test uses isEmpty, an empty id is fetched again
        // next time.
        deviceId = id == null ? "" : id;

        return deviceId;
    }

    public static String getStatisticsId() {
        if (statisticsId != null) {
            return statisticsId;
        }
        // Only a non-empty id from Statistics.getM2Id is cached; otherwise this returns "" and
        // asks again on the next call.
        String id = Statistics.getM2Id(AppEnv.getContext());
        if (!TextUtils.isEmpty(id)) {
            statisticsId = id;
        }
        return statisticsId == null ? "" : statisticsId;
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppEnv.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static String getApkPackageName(String pathName) {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        // Reads the package name from an APK file on disk without installing it.
        PackageInfo info = pm.getPackageArchiveInfo(pathName, PackageManager.GET_ACTIVITIES);
        return info.packageName;
    }

    public static String getAppSignatureHash() {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(AppEnv.getContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null) {
                    // Only the first signing certificate is used: SecurityUtils.digest runs over
                    // its bytes, then md5Hex over the first four digest bytes. Returns null when
                    // the package info or signatures are missing.
                    byte[] digest = SecurityUtils.digest(signatures[0].toByteArray());
                    return SecurityUtils.md5Hex(new byte[]{digest[0], digest[1], digest[2], digest[3]});
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore this exception
        }

        return null;
    }

    public static String getApkSignatureHash(String apkPath) {
        PackageManager pm = AppEnv.getContext().getPackageManager();
        try {
            // Same hashing as getAppSignatureHash, but for an APK file path. Any exception returns
            // null.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null) {
                    byte[] digest = SecurityUtils.digest(signatures[0].toByteArray());
                    return SecurityUtils.md5Hex(new byte[]{digest[0], digest[1], digest[2], digest[3]});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        // On the main thread, the WebView is built inline and its value returned. From another
        // thread the work is only posted, so the first call returns null and a later call returns
        // the cached value. If the WebView throws, userAgent stays null and the next call tries
        // again.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebView webView = new WebView(AppEnv.getContext());
                    userAgent = webView.getSettings().getUserAgentString();
                } catch (Throwable e) {
                    // ignore this exception
                    e.printStackTrace();
                }
            }
        });
        return userAgent;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Before API 23, permissions are granted at install, so this reports true without asking
        // the context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        // Anything other than PERMISSION_DENIED counts as granted.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_DENIED;
    }

}
