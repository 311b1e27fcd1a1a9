/*
 * Checks that a share to a WeChat chat, with WeChat absent from the Robolectric device, answers
 * its listener with code -1 instead of sharing.
 */
package com.bralefen.lib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.bralefen.lib.share.base.IShareAPI;
import com.bralefen.lib.share.base.ShareParam;
import com.bralefen.lib.share.base.ShareResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {

    /** Without WeChat on the device, a share to a WeChat chat answers cancelled to its listener. */
    @Test
    public void wechatShareWithoutWechatAnswersCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final ShareResult[] result = new ShareResult[1];
        IShareAPI api = ShareSdk.createShareAPI(ShareSdk.ShareType.WXSession, activity);
        // A one-slot array lets the lambda store the result, because a lambda can only capture
        // effectively final locals.
        api.setShareCallBackListener(r -> result[0] = r);
        ShareParam param = new ShareParam();
        param.setMessageType(1);
        param.setText("hello");

        assertFalse(api.isAppInstalled());
        // result is read straight after share, so this path calls the listener before share
        // returns.
        api.share(param);

        assertNotNull(result[0]);
        assertEquals(-1, result[0].code);
    }
}
