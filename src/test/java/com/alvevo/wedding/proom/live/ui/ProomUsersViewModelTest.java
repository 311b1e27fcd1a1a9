/*
 * Tests ProomUsersViewModel paging against a Backend that serves vips.json from the temporary
 * folder, with the network shadowed as connected Wi-Fi and the backend URL set through
 * OkHttpClientHelper's property. The same file answers every request, so each page is the same two
 * users with more true and next "20". awaitPage polls the page LiveData until it holds a new
 * PageList object. The test then reads back the recorded requests' paths and query parameters and
 * the merged item list.
 */
package com.alvevo.wedding.proom.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bralefen.baseui.feed.rlw.PageList;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.HJMMKVManager;
import com.alvevo.wedding.user.model.UserItemBean;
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
import java.util.List;

import backend.Backend;

/** The private room's VIP list pages through the server: refresh starts at offset 0, loadMore goes on from "next". */
@RunWith(RobolectricTestRunner.class)
public class ProomUsersViewModelTest {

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
        File data = new File(folder.getRoot(), "xitang/v1/live/vips.json");
        data.getParentFile().mkdirs();
        // Refresh and loadMore both get this page, so after both the list holds Ann, Bo, Ann, Bo:
        // four items.
        Files.write(data.toPath(), ("{\"more\":true,\"next\":\"20\",\"total\":3,\"data\":["
                + "{\"uid\":\"1\",\"nickname\":\"Ann\",\"contribution\":30},"
                + "{\"uid\":\"2\",\"nickname\":\"Bo\",\"contribution\":10}]}").getBytes(StandardCharsets.UTF_8));
        backend = new Backend(folder.getRoot());
        backend.start(0);
        System.setProperty(OkHttpClientHelper.BACKEND_PROPERTY, backend.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientHelper.BACKEND_PROPERTY);
        backend.stop();
    }

    /**
     * Waits until the LiveData holds an object other than previous, compared by identity. It polls
     * up to 500 times 10 ms, running the main looper each time; passing null waits for the first
     * page.
     */
    private PageList<UserItemBean> awaitPage(ProomUsersViewModel model, PageList<UserItemBean> previous) throws InterruptedException {
        for (int i = 0; i < 500 && model.getPageListLiveData().getValue() == previous; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        PageList<UserItemBean> page = model.getPageListLiveData().getValue();
        assertNotNull("no page", page);
        return page;
    }

    @Test
    public void refreshThenLoadMoreAppendsFromNext() throws Exception {
        ProomUsersViewModel model = new ProomUsersViewModel(RuntimeEnvironment.getApplication());
        model.setLiveId("L1");

        model.refresh();
        // The first page is kept so the loadMore wait below can tell when a new PageList replaces
        // it.
        PageList<UserItemBean> first = awaitPage(model, null);
        model.loadMore();
        awaitPage(model, first);

        List<Backend.Request> sent = backend.getRequests();
        assertEquals(2, sent.size());
        // The stored query has no path, so a dummy "/x?" is added to let Uri parse its parameters.
        Uri refresh = Uri.parse("/x?" + sent.get(0).query);
        assertEquals("/xitang/v1/live/vips", sent.get(0).path);
        assertEquals("L1", refresh.getQueryParameter("target"));
        assertEquals("0", refresh.getQueryParameter("offset"));
        assertEquals("20", refresh.getQueryParameter("count"));
        // loadMore takes its offset from the server's next, "20", not from the two items already
        // held.
        assertEquals("20", Uri.parse("/x?" + sent.get(1).query).getQueryParameter("offset"));
        List<UserItemBean> items = model.getItems();
        // 2 + 2: the second page is appended after the first, and the repeated users are kept.
        assertEquals(4, items.size());
        assertEquals("Ann", items.get(0).getNickname());
        assertEquals("Bo", items.get(3).getNickname());
    }

    @Test
    public void nothingIsRequestedWithoutALiveId() throws Exception {
        ProomUsersViewModel model = new ProomUsersViewModel(RuntimeEnvironment.getApplication());

        model.refresh();
        model.loadMore();
        // Sleeping and then running the main looper gives any request time to reach the backend
        // before the count is checked.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertEquals(0, backend.getRequests().size());
    }
}
