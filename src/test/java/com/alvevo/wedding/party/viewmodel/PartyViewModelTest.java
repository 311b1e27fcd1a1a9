/*
 * Robolectric tests drive PartyViewModel against the backend that AppRun starts on a fresh
 * temporary folder for each test, and check the Either it posts along with the requests the
 * backend recorded. A path given no reply comes back as a 404 failure. The apply helper clears the
 * result, calls applyLink twice and waits for a value, so each apply test also checks that a
 * waiting request blocks a second one. tearDown destroys the shared TRTC instance before stopping
 * AppRun, because that instance and the listener set on it outlive the test.
 */
package com.alvevo.wedding.party.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.party.model.ChatGroupInfoBean;
import com.alvevo.wedding.watch.bean.LinkStreamBean;
import com.alvevo.wedding.watch.bean.LinkTicketBean;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.utils.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A party member applies to go on mic: one request while waiting, the ticket or the server's refusal comes back. */
@RunWith(RobolectricTestRunner.class)
public class PartyViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        TRTCCloud.destroySharedInstance();
        run.stop();
    }

    private Either<Failure.FailureCodeMsg, LinkTicketBean> apply(PartyViewModel model) throws InterruptedException {
        // Clearing to null lets the wait below tell this call's result from the previous one;
        // refusedApplyGivesTheCodeAndAllowsAnotherTry applies twice on one model and depends on
        // this.
        model.getLinkApplyResult().setValue(null);
        model.applyLink();
        // The second call is made while the first request is still waiting, so the single request
        // counted in applyBringsBackTheTicket means this one was dropped.
        model.applyLink();
        AppRun.until(() -> model.getLinkApplyResult().getValue() != null);
        assertNotNull("no apply result", model.getLinkApplyResult().getValue());
        return model.getLinkApplyResult().getValue();
    }

    @Test
    public void applyBringsBackTheTicket() throws Exception {
        run.reply("xitang/v1/multi_link_group_chat/apply", "{\"live_id\":\"G1\",\"ticket_id\":\"T1\"}");
        PartyViewModel model = new PartyViewModel();
        model.setGroupId("G1");

        Either<Failure.FailureCodeMsg, LinkTicketBean> result = apply(model);

        // The cast goes through Object so that Java accepts narrowing the two-parameter Either to
        // the one-parameter Right.
        assertEquals("T1", ((Either.Right<LinkTicketBean>) (Object) result).getB().getTicket_id());
        // One request, not two, although applyLink ran twice in the helper.
        assertEquals(1, run.backend.getRequests().size());
        JsonObject body = JsonParser.parseString(run.backend.getRequests().get(0).body).getAsJsonObject();
        assertEquals("G1", body.get("live_id").getAsString());
        // The apply body carries the group id as live_id and marks the link as voice.
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void refusedApplyGivesTheCodeAndAllowsAnotherTry() throws Exception {
        PartyViewModel model = new PartyViewModel();
        model.setGroupId("G1");

        // No reply is registered for the apply path here, so the backend answers 404 and the
        // result is a Left.
        Either<Failure.FailureCodeMsg, LinkTicketBean> result = apply(model);

        assertEquals(404, ((Either.Left<Failure.FailureCodeMsg>) (Object) result).getA().getCode());
        apply(model);
        // Two requests in total: the refusal cleared the waiting state, so the second apply went
        // out instead of being dropped.
        assertEquals(2, run.backend.getRequests().size());
    }

    @Test
    public void noApplyWithoutAGroup() {
        // setGroupId is never called, so applyLink has no group to apply to.
        new PartyViewModel().applyLink();

        // Running the main looper's posted work gives any request the chance to start before the
        // empty check.
        ShadowLooper.idleMainLooper();
        assertTrue(run.backend.getRequests().isEmpty());
    }

    /** A member listens in the group's voice room and, once the link is accepted, speaks there. */
    @Test
    public void memberListensThenSpeaksOnceLinked() throws Exception {
        UserUtils.setUid("7");
        PartyViewModel model = new PartyViewModel();
        model.setGroupId("G1");
        // The group info is set directly instead of fetched, so no request is made for it.
        model.getGroupInfo().setValue(new ChatGroupInfoBean("G1", "Friday", null, null, "9",
                null, null, null, null, null, null, null));
        model.registerMessages();
        ShadowLooper.idleMainLooper();
        AtomicBoolean speaking = new AtomicBoolean();
        // The listener goes on the same shared TRTC instance the model uses; the first local audio
        // frame is the sign that the member publishes sound.
        TRTCCloud.sharedInstance(run.app).setListener(new TRTCCloudListener() {
            @Override
            public void onSendFirstLocalAudioFrame() {
                speaking.set(true);
            }
        });

        // The ticket and stream are set by hand as if the link had been accepted, and startLink
        // reads them.
        model.getLinkTicket().setValue(new LinkTicketBean("G1", "T1", null, null, null, null, null, null, null));
        model.getLinkStream().setValue(new LinkStreamBean(1, "S1", null));
        model.startLink();
        // Running the main looper delivers the TRTC callbacks, among them the first-frame one.
        ShadowLooper.idleMainLooper();

        assertTrue(speaking.get());
    }
}
