/*
 * Gives every share target its common plumbing: a weak hold on the activity, the app id, and a
 * shareKey. ShareSdk stores this target's listener under shareKey and routes each result by it.
 * The base share and authorize report cancelled (-1) at once. isAppInstalled returns false here,
 * so isAvailable is false too unless a subclass overrides one of them.
 */
package com.bralefen.lib.share.base;

import android.app.Activity;
import android.content.Intent;

import com.bralefen.lib.share.ShareSdk;

import java.lang.ref.WeakReference;

/**
 * A share target whose app is not on this device: share and sign-in answer cancelled. Targets
 * override what their SDK does. Results are routed through ShareSdk under shareKey.
 */
public class BaseShareAPI implements IShareAPI {

    protected final WeakReference<Activity> activityRef;
    protected final String appId;
    protected final String shareKey;

    public BaseShareAPI(Activity activity, String appId) {
        activityRef = new WeakReference<>(activity);
        this.appId = appId;
        // The key is the class name plus the current nanoTime, so targets made at different
        // moments get different keys. WXShareAPI also sends it as the WeChat transaction, which is
        // how the answer finds this listener.
        shareKey = getClass().getSimpleName() + "_" + System.nanoTime();
    }

    protected boolean isActivityAlive() {
        Activity activity = activityRef.get();
        // A cleared reference means the activity is gone, and a finishing activity counts as gone
        // too. The weak reference keeps a pending share from holding a closed screen in memory.
        return activity != null && !activity.isFinishing();
    }

    protected boolean isValidData(byte[] data) {
        return data != null && data.length > 0;
    }

    protected void notifyActivityInvalid() {
        ShareSdk.onShareResult(shareKey, new ShareResult(-2, "activity is gone"));
    }

    @Override
    public void setShareCallBackListener(ShareCallBackListener listener) {
        ShareSdk.setListener(shareKey, listener);
    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Follows isAppInstalled, so a subclass that overrides only isAppInstalled changes both
        // answers.
        return isAppInstalled();
    }

    @Override
    public void share(ShareParam param) {
        ShareSdk.onShareResult(shareKey, new ShareResult(-1));
    }

    @Override
    public void authorize(OauthParam param) {
        ShareSdk.onShareResult(shareKey, new ShareResult(-1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
