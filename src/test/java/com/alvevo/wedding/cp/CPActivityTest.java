/*
 * Exercises the call screen under Robolectric with IM logged in as uid 1001. setUp prepares the
 * screens, stores the user's own detail and uid, and logs into IM before any test builds
 * CPActivity. Calls are started through CPActivity.start from a plain host activity, and the
 * intent it leaves is picked up with shadowOf(caller).getNextStartedActivity() to build the
 * screen. Progress is read from the view model's link status and from run.backend's request log,
 * with a canned reply for each link endpoint a test reaches.
 */
package com.alvevo.wedding.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.cp.model.CPCallBean;
import com.alvevo.wedding.cp.model.CPLinkStatus;
import com.alvevo.wedding.cp.model.CPLinkTicketBean;
import com.alvevo.wedding.cp.model.MsgIMLinkIdBean;
import com.alvevo.wedding.cp.model.MsgIMLinkTicketBean;
import com.alvevo.wedding.cp.ui.CPVerifyDialog;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.message.ui.ChatActivity;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.UserUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A video call rings on the callee's screen and, answered, joins the room with both video panes; an unverified caller is asked to verify first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CPActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        run = new AppRun(folder.getRoot());
        // The same JSON string is both parsed into the UserDetailBean and passed raw to
        // updateUserDetail, so the two always agree.
        String me = "{\"uid\":\"1001\",\"nickname\":\"Me\",\"avatar\":\"a.jpg\"}";
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
        UserUtils.setUid("1001");
        // IM is logged in as 1001, the same uid as the stored user and the target_id named by the
        // connect reply in the answered-call test.
        run.imLogin("1001");
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void anAnsweredVideoCallConnects() throws Exception {
        // The accept reply names ticket T1, the same ticket the CPCallBean carries. The connect
        // reply gives uid 5 as source and 1001 as target, which makes this device the one being
        // called.
        run.reply("platform/v1/message/link/accept", "{\"is_voice\":false,\"ticket_id\":\"T1\",\"source_sn\":\"s\",\"target_sn\":\"t\"}");
        run.reply("platform/v1/message/link/connect", "{\"link_id\":\"L1\",\"source_id\":\"5\",\"target_id\":\"1001\",\"status\":1}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start does not run CPActivity here. Robolectric records the intent, and the next line
        // builds the screen from it.
        CPActivity.start(caller, false, new CPCallBean("5", "Pat", null, true,
                new CPLinkTicketBean("T1", null, null, null, null), false, false, "s"));
        CPActivity activity = Robolectric.buildActivity(CPActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // The caller's name and the refuse control lie inside the window.
        assertTrue(AppRun.textsOnScreen(activity).contains("Pat"));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.fourth_text_view_160));
        // The click begins the answer. AppRun.until waits for the view model's status to reach
        // CONNECT, so the checks below don't run before the replies are handled.
        activity.findViewById(R.id.first_text_view_148).performClick(); // answer
        AppRun.until(() -> CPActivity.getViewModel(activity).getLinkStatus().getValue() == CPLinkStatus.CONNECT);

        assertEquals(CPLinkStatus.CONNECT, CPActivity.getViewModel(activity).getLinkStatus().getValue());
        // The whole request log is used as the failure message, so a missing connect call shows
        // what was sent instead.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("/platform/v1/message/link/connect"));
        // Connected, both videos and the hang-up lie inside the window.
        assertTrue(AppRun.wholeOnScreen(activity, R.id.cp_video_left));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.cp_video_right));
        assertTrue(AppRun.wholeOnScreen(activity, R.id.icon_image));
    }

    @Test
    public void aCallerConnectedAndChargedStaysInTheCall() throws Exception {
        // Set by the splash screen, the way every call is reached.
        AppEnv.appVersion = 1;
        // Here this device is the source, 1001 calling 5, and deduct answers the charge with an
        // amount of 10. A disconnect reply is registered too, so a dropped call would show up in
        // the log and be caught by the check below.
        run.reply("platform/v1/message/link/connect", "{\"link_id\":\"L1\",\"source_id\":\"1001\",\"target_id\":\"5\",\"status\":1}");
        run.reply("platform/v1/message/link/deduct", "{\"amount\":10}");
        run.reply("platform/v1/message/link/disconnect", "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CPActivity.start(caller, false, new CPCallBean("5", "Pat", null, true,
                new CPLinkTicketBean("T1", 10, null, null, null), true, true, "s"));
        CPActivity activity = Robolectric.buildActivity(CPActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // Pat answers: the link's id, then the accepted ticket.
        EventBusManager.getInstance().getEventBus().post(new MsgIMLinkIdBean("L1", null));
        // The ticket event carries id T1, matching the ticket the call was started with, and is
        // posted after the link id event on the shared EventBus.
        EventBusManager.getInstance().getEventBus().post(new MsgIMLinkTicketBean("T1", null, 10, null, null, "s", "t", "5", true, null, null));
        AppRun.until(() -> CPActivity.getViewModel(activity).getLinkStatus().getValue() == CPLinkStatus.CONNECT);
        // Once CONNECT is reached, another 2500 is allowed to pass so the charge request has been
        // made before the log is checked.
        AppRun.run(2500);

        // The per-minute charge went through and the call's seconds tick on: the call stays up.
        assertTrue(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("/platform/v1/message/link/deduct"));
        assertFalse(run.backend.getRequests().toString(), run.backend.getRequests().toString().contains("/platform/v1/message/link/disconnect"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnverifiedCallerIsAskedToVerify() throws Exception {
        UserOperatorBean pat = new Gson().fromJson("{\"uid\":\"5\",\"nickname\":\"Pat\"}", UserOperatorBean.class);
        // The mini_card reply supplies Pat's card when the chat screen loads. The run(1000) after
        // building the chat lets it arrive before the video-call button is tapped.
        run.reply("xitang/v1/account/mini_card", "{\"uid\":\"5\",\"nickname\":\"Pat\",\"gender\":1}");
        ChatHelperKt.openChatActivity("5", "Pat", pat);
        Intent intent = run.nextStarted();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        AppRun.run(1000);

        chat.findViewById(R.id.chat_input_video_call).performClick();

        // The latest dialog must be a CPVerifyDialog and must also be showing; a dismissed one
        // would pass only the first check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CPVerifyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
