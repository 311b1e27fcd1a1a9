/*
 * Drives ProomWatchViewModel directly against AppRun's backend, after plain init and an IM login
 * as "7". Entering takes two steps: requestLiveInfo posts an Either to the enter result, and
 * onEnterLive with that room then fills the live info result. A missing info reply comes back as a
 * 404 Left. A seat application reads the room from the live info LiveData, so that value is set
 * first.
 */
package com.alvevo.wedding.proom.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Entering a private room by id as its watch page does, and applying for a seat there. */
@RunWith(RobolectricTestRunner.class)
public class ProomWatchViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initPlain();
        run = new AppRun(folder.getRoot());
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Polls through AppRun.until until the LiveData holds a value, then returns it.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        AppRun.until(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void roomEnteredByIdThenItsChatGroupJoined() throws Exception {
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":11,\"title\":\"Friends\",\"matchmaker_info\":{\"uid\":\"9\"}}");
        ProomWatchViewModel model = new ProomWatchViewModel();

        model.requestLiveInfo("L1");
        Object entered = await(model.getEnterLiveResult());
        // The value is put in the failure message, so a Left shows its code.
        assertTrue(String.valueOf(entered), entered instanceof Either.Right);
        LiveInfoBean room = (LiveInfoBean) ((Either.Right<?>) entered).getB();
        // The room from the Right is passed on as the watch page does; this step produces the
        // second result.
        model.onEnterLive(room);
        Object joined = await(model.getLiveInfoResult());

        // The first request is the info fetch for L1.
        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/live/info", sent.path);
        assertTrue(sent.toString(), sent.toString().contains("L1"));
        assertEquals("Friends", room.getTitle());
        assertTrue(String.valueOf(joined), joined instanceof Either.Right);
        assertEquals("L1", ((LiveInfoBean) ((Either.Right<?>) joined).getB()).getLive_id());
    }

    @Test
    public void missingRoomReachesTheEnterResultAsFailure() throws Exception {
        ProomWatchViewModel model = new ProomWatchViewModel();

        // No info reply is registered, so the backend answers 404.
        model.requestLiveInfo("L1");
        Object entered = await(model.getEnterLiveResult());

        assertTrue(String.valueOf(entered), entered instanceof Either.Left);
        assertEquals(404, ((Failure.FailureCodeMsg) ((Either.Left<?>) entered).getA()).getCode());
    }

    @Test
    public void seatAppliedForComesBackWithItsTicket() throws Exception {
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":11}");
        run.reply("xitang/v1/multi_link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        ProomWatchViewModel model = new ProomWatchViewModel();
        model.requestLiveInfo("L1");
        // live info is filled from the enter result, because applyLink takes the live_id it sends
        // from there.
        model.getLiveInfo().setValue((LiveInfoBean) ((Either.Right<?>) await(model.getEnterLiveResult())).getB());

        model.applyLink(2, true);
        Object ticket = await(model.getOnLinkApply());

        // Index 1, because index 0 is the info fetch.
        Backend.Request sent = run.backend.getRequests().get(1);
        assertEquals("/xitang/v1/multi_link/apply", sent.path);
        // The body carries the room's id and the seat number given to applyLink, 2.
        assertTrue(sent.body, sent.body.contains("\"live_id\":\"L1\"") && sent.body.contains("\"seat_id\":2"));
        assertTrue(String.valueOf(ticket), ticket instanceof Either.Right);
        assertEquals("T5", ((LinkTicketBean) ((Either.Right<?>) ticket).getB()).getTicket_id());
    }
}
