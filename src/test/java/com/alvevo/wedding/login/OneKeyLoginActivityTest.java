/*
 * Checks WeChat sign-in from the one-key login screen: the auth request goes to WeChat, and its
 * answers come back through WXEntryActivity. A cancel answer shows a toast, and an answer with a
 * code and openId produces an auth/oauth request to the local backend carrying both. Both answers
 * reuse the transaction taken from the started request.
 */
package com.alvevo.wedding.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** WeChat sign-in: what WeChat answers reaches the screen; a cancel says so, a code signs in through auth/oauth. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Installs a package under WeChat's package name, so the package manager reports WeChat as
        // present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(run.app.getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void aCancelShowsAToastAndACodeSignsInThroughAuthOauth() throws Exception {
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // startWeixinAuth is not public, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(activity, "startWeixinAuth");
        // WeChat answers the request it was sent through the app's entry screen.
        String transaction = run.nextStarted().getStringExtra("_wxapi_basereq_transaction");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancel.transaction = transaction;
        entry.onResp(cancel);
        ShadowLooper.idleMainLooper();
        // The toast's text is the cancel message.
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.code = "c1";
        signedIn.openId = "o1";
        signedIn.transaction = transaction;
        entry.onResp(signedIn);
        // The sign-in request is sent off the main thread, so this waits until the backend has
        // logged it before looking it up.
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/auth/oauth")));
        Backend.Request oauth = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/auth/oauth")).findFirst().orElse(null);
        assertTrue("no auth/oauth request: " + run.backend.getRequests(), oauth != null);
        // The body must carry both the openId o1 and the code c1 from WeChat's answer.
        assertTrue(oauth.body, oauth.body.contains("o1") && oauth.body.contains("c1"));
    }
}
