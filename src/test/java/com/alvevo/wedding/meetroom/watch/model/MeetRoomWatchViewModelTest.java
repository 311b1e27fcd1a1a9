/*
 * Drives MeetRoomWatchViewModel's seat application without any screen. enteredRoom gives the model
 * room L8 through its live-info LiveData. requestApply sends the apply request, and awaitTicket
 * waits until the link-ticket LiveData holds a result. That result is an Either: a Right carrying
 * the ticket when the backend replies, or a Left carrying a code-and-message failure when it has
 * no reply for the path.
 */
package com.alvevo.wedding.meetroom.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A meet-room viewer applies for a seat through the server and gets the ticket back; a second tap while waiting sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetRoomWatchViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initPlain();
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private MeetRoomWatchViewModel enteredRoom() {
        MeetRoomWatchViewModel model = new MeetRoomWatchViewModel();
        // A known room is the precondition for applying; without it the model sends nothing, as
        // noApplyBeforeTheRoomIsKnown checks.
        model.getLiveInfo().setValue(new Gson().fromJson("{\"live_id\":\"L8\",\"live_type\":8}", LiveInfoBean.class));
        return model;
    }

    private Either<Failure, LinkTicketBean> awaitTicket(MeetRoomWatchViewModel model) throws InterruptedException {
        // until can return without the value being set, so the not-null assert below fails with a
        // clear message instead of a later cast error.
        AppRun.until(() -> model.getLinkTicket().getValue() != null);
        assertNotNull("no ticket result", model.getLinkTicket().getValue());
        return model.getLinkTicket().getValue();
    }

    @Test
    public void applyForSeatBringsBackTheTicket() throws Exception {
        run.reply("xitang/v1/multi_link/apply", "{\"live_id\":\"L8\",\"ticket_id\":\"T1\",\"seat_id\":3}");
        MeetRoomWatchViewModel model = enteredRoom();

        model.requestApply(3, true);
        // The second call comes while the first is still pending; the single request counted below
        // shows that it is dropped.
        model.requestApply(3, true);
        Either<Failure, LinkTicketBean> result = awaitTicket(model);

        // Casting through Object lets the generic Either be cast to its Right subtype.
        assertEquals("T1", ((Either.Right<LinkTicketBean>) (Object) result).getB().getTicket_id());
        assertEquals(1, run.backend.getRequests().size());
        JsonObject body = JsonParser.parseString(run.backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("L8", body.get("live_id").getAsString());
        assertEquals(3, body.get("seat_id").getAsInt());
        // The body carries the room id from live info and both arguments of requestApply: 3 as
        // seat_id and true as is_voice.
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void refusedApplyReportsTheServerCodeAndAllowsAnotherTry() throws Exception {
        MeetRoomWatchViewModel model = enteredRoom();

        // A null seat leaves seat_id out of the body. No reply is registered, so the backend
        // refuses with 404.
        model.requestApply(null, false);
        Either<Failure, LinkTicketBean> result = awaitTicket(model);

        Failure.FailureCodeMsg failure = (Failure.FailureCodeMsg) ((Either.Left<?>) (Object) result).getA();
        assertEquals(404, failure.getCode());
        JsonObject body = JsonParser.parseString(run.backend.getRequests().get(0).body).getAsJsonObject();
        assertFalse(body.has("seat_id"));
        model.requestApply(null, false);
        // Polls at most 500 times at 10 ms, about five seconds, for a second request, which can
        // only appear if the failure cleared the pending state.
        for (int i = 0; i < 500 && run.backend.getRequests().size() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, run.backend.getRequests().size());
    }

    @Test
    public void noApplyBeforeTheRoomIsKnown() {
        new MeetRoomWatchViewModel().requestApply(1, false);

        // Runs all posted main-thread work before asserting that the backend saw no request.
        ShadowLooper.idleMainLooper();
        assertTrue(run.backend.getRequests().isEmpty());
    }
}
