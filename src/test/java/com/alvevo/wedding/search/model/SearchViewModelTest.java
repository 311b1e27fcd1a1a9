package com.alvevo.wedding.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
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
import java.util.Arrays;

import backend.Backend;

/** The search page asks the server for matchmakers by keyword and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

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
        File data = new File(folder.getRoot(), "xitang/v1/recommend/search/matchmakers.json");
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private Either<Failure.FailureCodeMsg, SearchUsersBean> search(String keyword) throws InterruptedException {
        SearchViewModel model = new SearchViewModel();
        model.search(keyword);
        for (int i = 0; i < 500 && model.getUsersResult().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Either<Failure.FailureCodeMsg, SearchUsersBean> result = model.getUsersResult().getValue();
        assertNotNull("no result", result);
        return result;
    }

    @Test
    public void searchListsTheMatchmakersFound() throws Exception {
        reply("{\"accounts\":[{\"uid\":\"7\",\"nickname\":\"Ann\"},{\"uid\":\"8\",\"nickname\":\"Anna\"}]}");

        Either<Failure.FailureCodeMsg, SearchUsersBean> result = search("An");

        assertTrue(result.isRight());
        SearchUsersBean users = (SearchUsersBean) ((Either.Right) result).getB();
        assertEquals(2, users.getAccounts().size());
        assertEquals("Ann", users.getAccounts().get(0).getNickname());
        assertEquals("/xitang/v1/recommend/search/matchmakers", backend.getRequests().get(0).path);
        assertEquals("query=An", backend.getRequests().get(0).query);
    }

    @Test
    public void searchWithNoMatchGivesAnEmptyList() throws Exception {
        reply("{\"accounts\":[]}");

        Either<Failure.FailureCodeMsg, SearchUsersBean> result = search("Zed");

        assertTrue(result.isRight());
        assertEquals(0, ((SearchUsersBean) ((Either.Right) result).getB()).getAccounts().size());
    }

    /** A reply the server could not give (no data: 404) is a failure, not an empty result. */
    @Test
    public void aFailedSearchIsReportedAsFailure() throws Exception {
        assertTrue(search("An").isLeft());
    }

    /** The history keeps the five newest keywords, newest first, each once. */
    @Test
    public void historyKeepsFiveNewestKeywordsOnce() {
        SearchViewModel model = new SearchViewModel();
        for (String k : Arrays.asList("a", "b", "c", "d", "e", "f", "c")) {
            model.addToHistory(k);
        }

        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), SearchViewModel.Companion.loadHistory());
    }
}
