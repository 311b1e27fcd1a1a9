package com.alvevo.wedding.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.alvevo.wedding.user.UserProfileActivity;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeDispatchActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        PrivatePolicyManager.getInstance().clearAgreed();
        AppEnv.previewEnabled = false;
    }

    @After
    public void tearDown() {
        AppEnv.previewEnabled = false;
        run.stop();
    }

    private SchemeDispatchActivity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SchemeDispatchActivity activity = Robolectric.buildActivity(SchemeDispatchActivity.class, intent).setup().get();
        // The dispatch waits a second for the IM login.
        AppRun.run(1500);
        return activity;
    }

    private String next() {
        return run.nextStarted().getComponent().getClassName();
    }

    @Test
    public void profileLinkOpensTheProfile() throws Exception {
        UserUtils.setUid("1001");
        AppEnv.previewEnabled = true;
        open("alvevo://alvevo/goto/profile?uid=2002");
        Intent next = run.nextStarted();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("uid"));
    }

    @Test
    public void webviewLinkOpensThePageInTheH5Screen() throws Exception {
        UserUtils.setUid("1001");
        AppEnv.previewEnabled = true;
        open("alvevo://alvevo/goto/webview?url=" + Uri.encode("https://m.wedding-app.example/event"));
        Intent next = run.nextStarted();
        assertEquals(H5InnerActivity.class.getName(), next.getComponent().getClassName());
        H5InnerActivity h5 = Robolectric.buildActivity(H5InnerActivity.class, next).setup().get();
        assertFalse(h5.isFinishing());
        WebView web = (WebView) ((ViewGroup) h5.findViewById(R.id.wv_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.wedding-app.example/event?"));
    }

    @Test
    public void withoutTheMainScreenTheLinkWaitsForIt() throws Exception {
        UserUtils.setUid("1001");
        SchemeDispatchActivity activity = open("alvevo://alvevo/goto/profile?uid=2002");
        assertEquals(MainActivity.class.getName(), next());
        OfflineDispatchManager.handlePendingJump(activity);
        Intent pending = run.nextStarted();
        assertEquals(UserProfileActivity.class.getName(), pending.getComponent().getClassName());
        assertEquals("2002", pending.getStringExtra("uid"));
    }

    @Test
    public void signedOutGoesToLogin() throws Exception {
        SchemeDispatchActivity activity = open("alvevo://alvevo/goto/profile?uid=2002");
        assertEquals(OneKeyLoginActivity.class.getName(), next());
        assertTrue(activity.isFinishing());
    }
}
