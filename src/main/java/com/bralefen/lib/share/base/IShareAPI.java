package com.bralefen.lib.share.base;

import android.content.Intent;

/**
 * One share target. Results go to the listener set here.
 */
public interface IShareAPI {
    void setShareCallBackListener(ShareCallBackListener listener);

    /** Whether the target's app is on the device. */
    boolean isAppInstalled();

    /** Whether this target can be used here at all. */
    boolean isAvailable();

    void share(ShareParam param);

    void authorize(OauthParam param);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
