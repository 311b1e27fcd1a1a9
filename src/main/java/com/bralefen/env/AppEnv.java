/*
 * Holds process-wide application settings in static fields and resolves the distribution channel
 * id. init must be called first with the application context, because getChannelId and the package
 * name fallback read it through getContext. The channel id is looked up lazily: the cached value,
 * then the stored preference, then the first line of the cid.dat asset, then a fixed default. The
 * result is written back to preferences so later starts skip the asset read. Store checks such as
 * isDomesticStore derive from that id, while the domestic and process flags are only set from
 * outside.
 */
package com.bralefen.env;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bralefen.manager.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppEnv {
    public static final boolean debugMode = false;
    protected static String appKey;
    protected static int appId;
    private static Context appContext;
    public static String appTag;
    public static int appVersion;
    private static String packageName;
    private static String dyloadPath;
    /**
     * Starts empty so the first getChannelId call performs the lookup.
     */
    private static String channelId = "";
    private static String subChannelId;
    /**
     * Evaluated during class initialization, so the location library is loaded the first time
     * AppEnv is touched; true means loading failed.
     */
    public static final boolean nativeLoadFailed = loadQhAppLocationLib();
    public static String productName = "wedding";//产品名称
    public static boolean previewEnabled = false;
    private static boolean processFlag=false;
    private static boolean domesticFlag = false;

    public static boolean isSupported() {
        return true;
    }

    public static String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = PreferenceManager.getString("wedding_key_channel");
            if(TextUtils.isEmpty(channelId)) {
                AssetManager am = null;
                try {
                    am = AppEnv.getContext().getAssets();
                    InputStream inputStream = am.open("cid.dat");
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String cid = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(cid)) {
                        channelId = cid;
                    } else {
                        //不设置就统一设置为默认渠道号
                        channelId = "shoujizhushou";
                    }
                    bufferedReader.close();
                    inputStreamReader.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // If the asset can't be read, the fixed default channel is used.
                    e.printStackTrace();
                    channelId = "shoujizhushou";
                }
                // Runs after both the asset and the default outcome, so a cid.dat with an empty
                // first line still yields a persisted default.
                PreferenceManager.putString("wedding_key_channel",channelId);
            }
        }
        return channelId;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Produces the sub-channel as a comma-prefixed suffix, so callers can append it
     * unconditionally. For example, sub-channel "a1" gives ",a1", and an empty or null one gives
     * "".
     */
    public static String getSubChannelSuffix() {
        String _subChannelId = getSubChannelId();
        if (TextUtils.isEmpty(_subChannelId)) {
            return "";
        } else {
            return "," + _subChannelId;
        }
    }

    public static String getPackageName2() {
        // Falls back to the context's own package name when init received an empty or null one.
        if (TextUtils.isEmpty(packageName)) {
            packageName = getContext().getPackageName();
        }
        return packageName;
    }

    public static String getDyloadPath() {
        return dyloadPath;
    }

    public static String getSubChannelId() {
        // Only null triggers a preference read; once a non-null value is cached, even an empty
        // one, it is kept.
        if (subChannelId == null) {
            subChannelId = PreferenceManager.getString("wedding_sub_channel");
        }
        return subChannelId;
    }

    public static int getAppId() {
        return appId;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }


    public static void init(Context context,final String packageName,final String appKey,final int appId,String productName) {
        AppEnv.appContext = context;
        // The dynamic-load directory is the app files directory's absolute path with "/dyload/"
        // appended. It needs a non-null context.
        dyloadPath = getContext().getFilesDir().getAbsolutePath() + "/dyload/";
        AppEnv.packageName = packageName;
        AppEnv.productName = productName;
        AppEnv.appKey = appKey;
        AppEnv.appId = appId;
    }

    //加载定位服务库，并返回是否加载失败
    public static boolean loadQhAppLocationLib() {
        boolean loadFaileed = false;
        try {
            System.loadLibrary("qhapplocation");
        } catch (Throwable e) {
            loadFaileed = true;
        }
        return loadFaileed;
    }

    public static boolean getProcessFlag(){
        return  processFlag;
    }

    public static boolean isTg20Channel(){
        String channelId = AppEnv.getChannelId();
        return TextUtils.equals("tg20",channelId);
    }

    public static boolean isHuaweiChannel() {
        String channelId = AppEnv.getChannelId();
        return TextUtils.equals("huawei", channelId);
    }

    /**
     * True when the channel id equals one of five fixed store ids. Unlike isDomesticBuild, it
     * depends on the resolved channel rather than on a flag.
     */
    public static boolean isDomesticStore(){
        String channelId = AppEnv.getChannelId();
        return TextUtils.equals("huawei", channelId)
                ||TextUtils.equals("vivo", channelId)
                || TextUtils.equals("oppo", channelId)
                || TextUtils.equals("xiaomi", channelId)
                || TextUtils.equals("yingyongbao", channelId);
    }
    public static boolean isDomesticBuild(){
        return domesticFlag;
    }
    public static void setDomesticFlag(boolean flag){
        domesticFlag = flag;
    }
    public static void setProcessFlag(boolean flag){
        processFlag = flag;
    }
}
