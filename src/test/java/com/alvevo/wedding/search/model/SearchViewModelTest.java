/*
 * Tests SearchViewModel and SearchActivity against AppRun's backend, which answers the matchmaker
 * search path with the JSON given to reply. The search helper builds a new model, searches and
 * waits until the users result is set, so no state carries over between calls. A search with no
 * reply comes back as a 404 Left, while an empty accounts array is a Right with an empty list. The
 * history test adds keywords and reads them back through the Companion's loadHistory, not from the
 * model.
 */
package com.alvevo.wedding.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.search.SearchActivity;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The search page asks the server for matchmakers by keyword and shows what comes back. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void reply(String json) throws Exception {
        run.reply("xitang/v1/recommend/search/matchmakers", json);
    }

    private Either<Failure.FailureCodeMsg, SearchUsersBean> search(String keyword) throws InterruptedException {
        // A fresh model for each search keeps an earlier result from satisfying the wait.
        SearchViewModel model = new SearchViewModel();
        model.search(keyword);
        AppRun.until(() -> model.getUsersResult().getValue() != null);
        Either<Failure.FailureCodeMsg, SearchUsersBean> result = model.getUsersResult().getValue();
        assertNotNull("no result", result);
        return result;
    }

    @Test
    public void searchListsTheMatchmakersFound() throws Exception {
        reply("{\"accounts\":[{\"uid\":\"7\",\"nickname\":\"Ann\"},{\"uid\":\"8\",\"nickname\":\"Anna\"}]}");

        Either<Failure.FailureCodeMsg, SearchUsersBean> result = search("An");

        assertTrue(result.isRight());
        // The raw Right cast gets at the payload without matching Either's two type parameters.
        SearchUsersBean users = (SearchUsersBean) ((Either.Right) result).getB();
        assertEquals(2, users.getAccounts().size());
        assertEquals("Ann", users.getAccounts().get(0).getNickname());
        assertEquals("/xitang/v1/recommend/search/matchmakers", run.backend.getRequests().get(0).path);
        // The keyword travels as the query parameter "query", here An.
        assertEquals("query=An", run.backend.getRequests().get(0).query);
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
        // No reply is registered in this test, so the backend answers 404.
        assertTrue(search("An").isLeft());
    }

    /** The search page shows what the server found for a typed keyword, with Cancel still in the window. */
    @Test
    public void typedKeywordShowsTheResultsAndCancel() throws Exception {
        reply("{\"accounts\":[{\"uid\":\"7\",\"nickname\":\"Ann\"}]}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edit_text)).setText("An");
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Ann"));

        List<String> shown = AppRun.textsOnScreen(activity);
        assertTrue(shown.toString(), shown.contains("Ann"));
        // The cancel label is still shown after the results appear.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.user_dialog_cancel)));
    }

    /** The history keeps the five newest keywords, newest first, each once. */
    @Test
    public void historyKeepsFiveNewestKeywordsOnce() {
        SearchViewModel model = new SearchViewModel();
        // After a to f, the five newest, newest first, are f, e, d, c, b, and a is dropped. Adding
        // c again moves it to the front instead of listing it twice: c, f, e, d, b.
        for (String k : Arrays.asList("a", "b", "c", "d", "e", "f", "c")) {
            model.addToHistory(k);
        }

        // The history is read through the Companion, not the model, so it must have been stored
        // outside the instance.
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), SearchViewModel.Companion.loadHistory());
    }
}
