/*
 * Tests SingleGroupViewModel and SingleGroupWrapperWatchViewModel against registered replies;
 * setUp registers a single_hood page with one user, Ann, and more true, next 30 and total 12. Each
 * test starts a call, waits with await until the model's LiveData moves off a previous value,
 * unwraps the Either with right or left, and checks the recorded request's query or JSON body. The
 * wrapper test shows SingleGroupWrapperFragment as a dialog from a child fragment manager and
 * reads its title, whose count matches that total of 12.
 */
package com.alvevo.wedding.singlegroup.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.live.model.SingleUserDataBean;
import com.alvevo.wedding.watch.ui.SingleGroupWrapperFragment;
import com.bralefen.baseui.feed.rlw.PageFailure;
import com.bralefen.baseui.feed.rlw.PageListType;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import backend.Backend;

/**
 * The single group list pages through the server and its total heads the group's page, invites go out as one
 * request, join and quit flip the member state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleGroupViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initPlain();
        run = new AppRun(folder.getRoot());
        // The total is a string in this reply, yet the wrapper's title test expects it shown as
        // the number 12.
        run.reply("xitang/v1/single_hood", "{\"data\":[{\"uid\":\"5\",\"nickname\":\"Ann\"}],"
                + "\"more\":true,\"next\":\"30\",\"total\":\"12\",\"pageType\":0}");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Polls until data holds a value other than previous by reference, so passing the last result
     * waits for the next post even if it is equal; a null new value fails the test.
     */
    private <T> T await(LiveData<T> data, T previous) throws InterruptedException {
        AppRun.until(() -> data.getValue() != previous);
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

        // loadFirstPage must request offset 0, count 30 and gender 0 and type its result REFRESH.
        model.loadFirstPage("9", "L1", 3, 0, false);
        Either<PageFailure, SingleUserDataBean> first = await(model.getPageLiveData(), null);

        SingleUserDataBean page = right(first);
        assertEquals(PageListType.REFRESH.ordinal(), page.getPageType());
        assertEquals("Ann", page.getData().get(0).getNickname());
        String query = run.backend.getRequests().get(0).query;
        assertTrue(query, query.contains("offset=0") && query.contains("count=30") && query.contains("gender=0"));

        // setOffset(30) follows the reply's next value of 30; loadPage then requests from that
        // offset and types its result APPEND.
        model.setOffset(30);
        model.loadPage("9", "L1", 3, 0, false);
        // Passing first as previous makes await wait for the second post instead of returning the
        // first again.
        Either<PageFailure, SingleUserDataBean> second = await(model.getPageLiveData(), first);

        assertEquals(PageListType.APPEND.ordinal(), SingleGroupViewModelTest.<SingleUserDataBean>right(second).getPageType());
        assertTrue(run.backend.getRequests().get(1).query.contains("offset=30"));
    }

    @Test
    public void failedPageKeepsItsListType() throws Exception {
        // Deletes the file at the single_hood path in the temporary folder, the path setUp
        // registered, so this load ends in a Left.
        new File(folder.getRoot(), "xitang/v1/single_hood.json").delete();
        SingleGroupViewModel model = new SingleGroupViewModel();

        model.setOffset(30);
        // Nulls are accepted for three of the arguments; the failure carries APPEND, the type a
        // successful loadPage gives.
        model.loadPage("9", null, null, null, false);

        PageFailure failure = left(await(model.getPageLiveData(), null));
        assertEquals(PageListType.APPEND, failure.getType());
    }

    @Test
    public void inviteSendsEverySelectedUserOnce() throws Exception {
        run.reply("xitang/v1/link/multi_invite", "{\"failed\":[]}");
        SingleGroupViewModel model = new SingleGroupViewModel();

        // Two user ids in one call must make a single multi_invite request, read at index 0, with
        // both ids as targets, live id L1 and seat 2.
        model.inviteUsers("L1", 2, Arrays.asList("5", "6"), 3, false);

        assertTrue(await(model.getInviteLiveData(), null).isRight());
        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/link/multi_invite", sent.path);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("L1", body.get("live_id").getAsString());
        assertEquals(2, body.getAsJsonArray("targets").size());
        // targets keeps the ids' order, so the second entry's guest_id is 6.
        assertEquals("6", body.getAsJsonArray("targets").get(1).getAsJsonObject().get("guest_id").getAsString());
        assertEquals(2, body.get("seat_id").getAsInt());
    }

    @Test
    public void inviteWithoutServerAnswerFails() throws Exception {
        SingleGroupViewModel model = new SingleGroupViewModel();

        // No multi_invite reply is registered in this test, so the call fails with a
        // FailureCodeMsg whose code is 404.
        model.inviteUsers("L1", null, Arrays.asList("5"), null, false);

        Failure.FailureCodeMsg failure = left(await(model.getInviteLiveData(), null));
        assertEquals(404, failure.getCode());
    }

    @Test
    public void wrapperTitleCountsTheGroup() throws Exception {
        AppRun.initScreens();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment room = new Fragment();
        // The host fragment is committed with commitNow so its child fragment manager can show the
        // wrapper right away.
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        SingleGroupWrapperFragment wrapper = new SingleGroupWrapperFragment("9", "L1", 1, false, false);

        wrapper.show(room.getChildFragmentManager(), "single_group");
        // Waits for both the view and a non-empty title, since the title is read right after.
        AppRun.until(() -> wrapper.getView() != null
                && ((TextView) wrapper.getView().findViewById(R.id.title)).getText().length() > 0);

        // The count in brackets is the total 12 from the setUp reply.
        assertEquals("Single group (12)", ((TextView) wrapper.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void joinThenQuitFlipsMembership() throws Exception {
        run.reply("xitang/v1/single_hood/join", "{}");
        run.reply("xitang/v1/single_hood/quit", "{}");
        SingleGroupWrapperWatchViewModel model = new SingleGroupWrapperWatchViewModel();

        // join must send author_id 7 in its body and post true; quit then posts false.
        model.joinGroup("7", "L1");
        assertTrue(await(model.getJoinLiveData(), null));
        JsonObject body = JsonParser.parseString(run.backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("7", body.get("author_id").getAsString());

        model.quitGroup("7", "L1");
        // Passing true as previous makes await wait past the join result to the quit result.
        assertFalse(await(model.getJoinLiveData(), true));
    }
}
