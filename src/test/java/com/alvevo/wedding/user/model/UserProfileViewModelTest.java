package com.alvevo.wedding.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.user.UserManager;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** A profile page is filled from the server's account detail. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void reply(String json) throws Exception {
        File data = new File(folder.getRoot(), "xitang/v1/account/detail.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static <T> void await(MutableLiveData<T> live) throws InterruptedException {
        for (int i = 0; i < 500 && live.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theProfileIsFilledFromTheServerReply() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\",\"age\":28,\"dynamics_count\":3}");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        assertEquals("Ann", model.getUserDetail().getValue().getNickname());
        assertEquals("/xitang/v1/account/detail", backend.getRequests().get(0).path);
        assertEquals("identity=7", backend.getRequests().get(0).query);
        assertEquals(Boolean.TRUE, model.getDynamicsFlag().getValue());
        assertEquals(Long.valueOf(3), model.getDynamicsCount().getValue());
    }

    /** A user without dynamics gets no dynamics tab. */
    @Test
    public void noDynamicsLeaveTheFlagUnset() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\",\"dynamics_count\":0}");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        assertNull(model.getDynamicsFlag().getValue());
    }

    @Test
    public void aFailedLoadIsReported() throws Exception {
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getProfileFailed());

        assertEquals(Boolean.TRUE, model.getProfileFailed().getValue());
        assertNull(model.getUserDetail().getValue());
    }

    /** Only the signed-in user's own detail is kept as the current user. */
    @Test
    public void ownDetailBecomesTheCurrentUser() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\"}");
        UserUtils.setUid("7");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        assertEquals("Ann", UserManager.INSTANCE.getUserDetail().getNickname());
    }
}
