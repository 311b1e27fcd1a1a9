package com.alvevo.wedding.singlegroup.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import com.alvevo.wedding.live.model.SingleUserDataBean;
import com.bralefen.baseui.feed.rlw.PageFailure;
import com.bralefen.baseui.feed.rlw.PageListType;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.manager.HJMMKVManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenredex.lib.net.OkHttpClientHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;

/** The single group list pages through the server, invites go out as one request, join and quit flip the member state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleGroupViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnv.init(app, app.getPackageName(), "1.0", 1, "wedding");
        HJMMKVManager.init(app);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        write("xitang/v1/single_hood.json", "{\"data\":[{\"uid\":\"5\",\"nickname\":\"Ann\"}],"
                + "\"more\":true,\"next\":\"30\",\"total\":\"12\",\"pageType\":0}");
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File data = new File(folder.getRoot(), path);
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private <T> T await(LiveData<T> data, T previous) throws InterruptedException {
        for (int i = 0; i < 500 && data.getValue() == previous; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no result", data.getValue());
        return data.getValue();
    }

    @SuppressWarnings("unchecked")
    private static <T> T right(Object either) {
        return (T) ((Either.Right<?>) either).getB();
    }

    @SuppressWarnings("unchecked")
    private static <T> T left(Object either) {
        return (T) ((Either.Left<?>) either).getA();
    }

    @Test
    public void firstPageRefreshesThenNextPageAppendsFromOffset() throws Exception {
        SingleGroupViewModel model = new SingleGroupViewModel();

        model.loadFirstPage("9", "L1", 3, 0, false);
        Either<PageFailure, SingleUserDataBean> first = await(model.getPageLiveData(), null);

        SingleUserDataBean page = right(first);
        assertEquals(PageListType.REFRESH.ordinal(), page.getPageType());
        assertEquals("Ann", page.getData().get(0).getNickname());
        String query = backend.getRequests().get(0).query;
        assertTrue(query, query.contains("offset=0") && query.contains("count=30") && query.contains("gender=0"));

        model.setOffset(30);
        model.loadPage("9", "L1", 3, 0, false);
        Either<PageFailure, SingleUserDataBean> second = await(model.getPageLiveData(), first);

        assertEquals(PageListType.APPEND.ordinal(), SingleGroupViewModelTest.<SingleUserDataBean>right(second).getPageType());
        assertTrue(backend.getRequests().get(1).query.contains("offset=30"));
    }

    @Test
    public void failedPageKeepsItsListType() throws Exception {
        new File(folder.getRoot(), "xitang/v1/single_hood.json").delete();
        SingleGroupViewModel model = new SingleGroupViewModel();

        model.setOffset(30);
        model.loadPage("9", null, null, null, false);

        PageFailure failure = left(await(model.getPageLiveData(), null));
        assertEquals(PageListType.APPEND, failure.getType());
    }

    @Test
    public void inviteSendsEverySelectedUserOnce() throws Exception {
        write("xitang/v1/link/multi_invite.json", "{\"failed\":[]}");
        SingleGroupViewModel model = new SingleGroupViewModel();

        model.inviteUsers("L1", 2, Arrays.asList("5", "6"), 3, false);

        assertTrue(await(model.getInviteLiveData(), null).isRight());
        Backend.Request sent = backend.getRequests().get(0);
        assertEquals("/xitang/v1/link/multi_invite", sent.path);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("L1", body.get("live_id").getAsString());
        assertEquals(2, body.getAsJsonArray("targets").size());
        assertEquals("6", body.getAsJsonArray("targets").get(1).getAsJsonObject().get("guest_id").getAsString());
        assertEquals(2, body.get("seat_id").getAsInt());
    }

    @Test
    public void inviteWithoutServerAnswerFails() throws Exception {
        SingleGroupViewModel model = new SingleGroupViewModel();

        model.inviteUsers("L1", null, Arrays.asList("5"), null, false);

        Failure.FailureCodeMsg failure = left(await(model.getInviteLiveData(), null));
        assertEquals(404, failure.getCode());
    }

    @Test
    public void joinThenQuitFlipsMembership() throws Exception {
        write("xitang/v1/single_hood/join.json", "{}");
        write("xitang/v1/single_hood/quit.json", "{}");
        SingleGroupWrapperWatchViewModel model = new SingleGroupWrapperWatchViewModel();

        model.joinGroup("7", "L1");
        assertTrue(await(model.getJoinLiveData(), null));
        JsonObject body = JsonParser.parseString(backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("7", body.get("author_id").getAsString());

        model.quitGroup("7", "L1");
        assertFalse(await(model.getJoinLiveData(), true));
    }
}
