package com.bralefen.lib.share;

import android.app.Activity;

import com.bralefen.lib.share.base.BaseShareAPI;
import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareResult;
import com.bralefen.lib.share.weibo.WeiboShareAPI;
import com.bralefen.lib.share.weixin.WXShareAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes share targets and routes each result to the listener of the target that asked.
 */
public class ShareSdk {

    public enum ShareType {
        WXSession,
        WXTimeLine,
        QQ,
        QQZone,
        Weibo
    }

    private static final ShareConfig shareConfig = new ShareConfig();
    private static final Map<String, ShareCallBackListener> listeners = new HashMap<>();

    public static ShareConfig getShareConfig() {
        return shareConfig;
    }

    /** WeChat and Weibo targets go through their SDKs; the QQ ones' app is not on this device. */
    public static IShareAPI createShareAPI(ShareType type, Activity activity) {
        switch (type) {
            case WXSession:
                return new WXShareAPI(activity, false);
            case WXTimeLine:
                return new WXShareAPI(activity, true);
            case Weibo:
                return new WeiboShareAPI(activity, shareConfig.weiboAppKey, shareConfig.weiboRedirectUri, shareConfig.weiboScope);
            default:
                return new BaseShareAPI(activity, null);
        }
    }

    public static synchronized void setListener(String shareKey, ShareCallBackListener listener) {
        if (listener == null) listeners.remove(shareKey);
        else listeners.put(shareKey, listener);
    }

    /** Hands result to the listener registered under shareKey, if any. */
    public static void onShareResult(String shareKey, ShareResult result) {
        ShareCallBackListener listener;
        synchronized (ShareSdk.class) {
            listener = listeners.get(shareKey);
        }
        if (listener != null) listener.onShareResult(result);
    }
}
