/*
 * Drives CPViewModel directly for a call from uid 9 with ticket T1, checking which of linkStatus
 * and quit each server answer sets. Each test registers a reply or none, calls one action, and
 * then waits in awaitRequests for the request count and for either LiveData to be set.
 */
package com.alvevo.wedding.cp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvevo.wedding.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A CP call answered or given up through the server: accepted, refused, or the apply cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CPViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private CPViewModel model;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        model = new CPViewModel();
        model.getCallInfo().setValue(new CPCallBean("9", "Mia", null, false,
                new CPLinkTicketBean("T1", 10, 30, null, null), true, false, null));
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Loops at most 500 times with a 10 ms sleep, about five seconds, idling the main looper on
     * each pass so posted LiveData values land. It stops once count requests are logged and
     * linkStatus or quit is set, then requires exactly count requests, so any extra request fails
     * the test.
     */
    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 500 && (run.backend.getRequests().size() < count
                || (model.getLinkStatus().getValue() == null && model.getQuit().getValue() == null)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, run.backend.getRequests().size());
    }

    @Test
    public void acceptedCallMovesToAccept() throws Exception {
        run.reply("platform/v1/message/link/accept", "{\"is_voice\":true,\"ticket_id\":\"T1\",\"source_sn\":\"s\",\"target_sn\":\"t\"}");

        model.acceptLink();
        // A second accept while the first is pending must send nothing: awaitRequests(1) fails if
        // two requests reach the backend.
        model.acceptLink();
        awaitRequests(1);

        assertEquals(CPLinkStatus.ACCEPT, model.getLinkStatus().getValue());
        assertTrue(run.backend.getRequests().get(0).body.contains("\"ticket_id\":\"T1\""));
        assertNull(model.getQuit().getValue());
    }

    @Test
    public void refusedAcceptQuitsTheCall() throws Exception {
        // No accept reply is registered, so the request fails. The model then quits with
        // AcceptFailedQuit and sets no status.
        model.acceptLink();
        awaitRequests(1);

        assertEquals(CPQuit.AcceptFailedQuit, model.getQuit().getValue());
        assertNull(model.getLinkStatus().getValue());
    }

    @Test
    public void cancelledApplyQuits() throws Exception {
        run.reply("platform/v1/message/link/cancel", "{}");

        // A successful cancel sets both values: CANCEL as the status and ApplyCancelQuit as the
        // quit.
        model.cancelApply(1);
        awaitRequests(1);

        assertEquals(CPLinkStatus.CANCEL, model.getLinkStatus().getValue());
        assertEquals(CPQuit.ApplyCancelQuit, model.getQuit().getValue());
    }
}
