/*
 * Tests YuleWatchViewModel's answer to a host's link invite with no screen involved. setUp answers
 * multi_link/accept with seat 2 and sn S2, and gives the model an invite for room L9 with ticket
 * T2 and is_voice true. Accepting is checked through the accept LiveData and the JSON body sent.
 * Declining leaves nothing to wait on, so awaitAnswer waits for a fixed time, and the test then
 * checks that the reject request went out and that neither link LiveData was set.
 */
package com.alvevo.wedding.yule.watch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.alvevo.wedding.watch.bean.LinkStreamBean;
import com.bralefen.kotlin.Either;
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

import backend.Backend;

/** A host's link invite in the entertainment room is accepted with the invite's voice flag, or declined quietly. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YuleWatchViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private YuleWatchViewModel model;

    @Before
    public void setUp() throws Exception {
        // The plain setup is enough because no activity is built here.
        AppRun.initPlain();
        run = new AppRun(folder.getRoot());
        run.reply("xitang/v1/multi_link/accept", "{\"seat_id\":2,\"sn\":\"S2\"}");
        model = new YuleWatchViewModel();
        // The voice flag comes only from this stored invite, since answerInvite is not given it.
        model.setLinkInvite(new Gson().fromJson("{\"live_id\":\"L9\",\"ticket_id\":\"T2\",\"is_voice\":true}",
                MsgLinkInviteBean.class));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Waits for the one request to reach the backend, then runs the main looper while its answer comes back. */
    private void awaitAnswer() throws InterruptedException {
        // This waits up to 500 rounds of 10 ms, about 5 s, for the first request. It then idles
        // the main looper 50 times over about half a second so that a posted answer is delivered.
        for (int i = 0; i < 500 && run.backend.getRequests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void acceptedInviteBringsBackTheStream() throws Exception {
        model.answerInvite("L9", "T2", true);
        AppRun.until(() -> model.getObservableLinkAccept().getValue() != null);

        Either<?, LinkStreamBean> result = model.getObservableLinkAccept().getValue();
        assertNotNull(result);
        // The cast goes through Object so the compiler accepts Either.Right<?> from the declared
        // Either type.
        assertEquals("S2", ((LinkStreamBean) ((Either.Right<?>) (Object) result).getB()).getSn());
        Backend.Request sent = linkRequest();
        assertEquals("/xitang/v1/multi_link/accept", sent.path);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("T2", body.get("ticket_id").getAsString());
        // is_voice true in the body can only come from the invite set in setUp.
        assertTrue(body.get("is_voice").getAsBoolean());
    }

    @Test
    public void declinedInviteIsSentButNotReported() throws Exception {
        model.answerInvite("L9", "T2", false);
        awaitAnswer();

        assertEquals("/xitang/v1/multi_link/reject", linkRequest().path);
        // No reply is set for reject. Both values staying null shows the decline is not reported
        // to observers.
        assertNull(model.getObservableLinkStop().getValue());
        assertNull(model.getObservableLinkAccept().getValue());
    }

    /** The link request alone: an earlier test's report (report/dot) may reach the same stand-in late. */
    private Backend.Request linkRequest() {
        // get throws if no multi_link request arrived, which fails the test.
        return run.backend.getRequests().stream().filter(r -> r.path.contains("/multi_link/")).findFirst().get();
    }
}
