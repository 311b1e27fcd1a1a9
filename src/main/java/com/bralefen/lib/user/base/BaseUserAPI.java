/*
 * Default IOAuthAPI behind all five provider classes here. It holds the Activity weakly, reports
 * itself available, and does nothing on login, activity results or new intents. Results arrive
 * through onShareResult and are posted to the main looper, so the single listener always receives
 * them on the UI thread.
 */
package com.bralefen.lib.user.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bralefen.lib.share.base.ShareCallBackListener;
import com.bralefen.lib.share.base.ShareResult;

import java.lang.ref.WeakReference;

public class BaseUserAPI implements IOAuthAPI<ShareResult>, ShareCallBackListener {

    /**
     * Static, so one main-thread handler serves every instance.
     */
    private static Handler handler=new Handler(Looper.getMainLooper());
    protected WeakReference<Activity> activityRef;

    public BaseUserAPI(Activity activity){
        // Held weakly so a pending login does not keep the Activity alive; subclasses must allow
        // for get() returning null.
        activityRef=new WeakReference<Activity>(activity);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void login() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    private OauthListener<ShareResult> listener;
    @Override
    public void setOauthListener(OauthListener<ShareResult> listener) {
        this.listener=listener;
    }

    @Override
    public void onShareResult(final ShareResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, so setting or clearing it after
                // posting still decides delivery.
                if(listener!=null)
                    listener.onResult(result);
            }
        });
    }
}
