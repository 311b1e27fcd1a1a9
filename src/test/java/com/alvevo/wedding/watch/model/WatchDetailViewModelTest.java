package com.alvevo.wedding.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Entering a normal room as the watch page does: the room comes from the server, then its chat group is joined. */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        run.imLogin("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private Object enter(WatchDetailViewModel model) throws InterruptedException {
        model.loadLiveDetail("L1");
        AppRun.until(() -> model.getEnterLiveInfo().getValue() != null);
        return model.getEnterLiveInfo().getValue();
    }

    @Test
    public void roomIsFetchedAndEntered() throws Exception {
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1,\"title\":\"Evening\",\"matchmaker_info\":{\"uid\":\"9\"}}");

        Object entered = enter(new WatchDetailViewModel());

        Backend.Request sent = run.backend.getRequests().get(0);
        assertEquals("/xitang/v1/live/info", sent.path);
        assertTrue(sent.toString(), sent.toString().contains("L1"));
        assertTrue(String.valueOf(entered), entered instanceof Either.Right);
        assertEquals("Evening", ((LiveInfoBean) ((Either.Right<?>) entered).getB()).getTitle());
    }

    @Test
    public void missingRoomComesBackAsFailure() throws Exception {
        Object entered = enter(new WatchDetailViewModel());

        assertTrue(String.valueOf(entered), entered instanceof Either.Left);
        assertEquals(404, ((Failure.FailureCodeMsg) ((Either.Left<?>) entered).getA()).getCode());
    }

    @Test
    public void linkAppliedThenCancelledWithItsTicket() throws Exception {
        run.reply("xitang/v1/live/info", "{\"live_id\":\"L1\",\"live_type\":1}");
        run.reply("xitang/v1/link/apply", "{\"live_id\":\"L1\",\"ticket_id\":\"T5\"}");
        run.reply("xitang/v1/link/cancel", "{}");
        WatchDetailViewModel model = new WatchDetailViewModel();
        enter(model);

        model.applyLink(2);
        run.awaitRequests(2);
        Object applied = model.getOnLinkApply().getValue();
        assertTrue(String.valueOf(applied), applied instanceof Either.Right);
        // The link manager keeps the reply's ticket; the cancel names it.
        model.getLinkTicket().setValue((LinkTicketBean) ((Either.Right<?>) applied).getB());
        model.cancelApply();
        run.awaitRequests(3);

        Backend.Request apply = run.backend.getRequests().get(1);
        assertEquals("/xitang/v1/link/apply", apply.path);
        assertTrue(apply.body, apply.body.contains("\"seat_id\":2"));
        Backend.Request cancel = run.backend.getRequests().get(2);
        assertEquals("/xitang/v1/link/cancel", cancel.path);
        assertTrue(cancel.body, cancel.body.contains("T5"));
    }
}
