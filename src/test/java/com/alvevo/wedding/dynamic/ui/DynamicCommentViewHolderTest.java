/*
 * Covers dynamic comments and topics under Robolectric: a comment's praise toggle, opening a topic
 * from a post, the topic screen's list and icon, and the layout of a post's more sheet. Each test
 * gets a fresh AppRun on a temporary folder and reads requests from its backend. openTopic
 * registers the topic detail and two posts, then creates and starts TopicDetailActivity. It waits
 * for the detail request, resumes the activity and waits for the second post to show; the icon
 * test and the more-sheet test both start from it.
 */
package com.alvevo.wedding.dynamic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.dynamic.DynamicDetailActivity;
import com.alvevo.wedding.dynamic.model.CommentDetailBean;
import com.alvevo.wedding.dynamic.model.DynamicDetailViewModel;
import com.alvevo.wedding.topic.TopicDetailActivity;
import com.alvevo.wedding.topic.ui.TopicDynamicsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Tapping a comment's praise cancels a like the user gave and likes one the user did not; tapping a post's #topic opens
 * the topic, which shows its back icon and posts, asked for with its topic alone; a post's more sheet shows its 取消
 * in the window.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicCommentViewHolderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        // Kept as a field because awaitRequests and the assertions both read it.
        backend = run.backend;
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Up to 500 passes of a 10 ms sleep plus a main-looper idle, about five seconds. It asserts
     * nothing and returns quietly on timeout, so the assertions after it are what report a short
     * log.
     */
    private void awaitRequests(int n) throws InterruptedException {
        for (int i = 0; i < 500 && backend.getRequests().size() < n; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void praiseTogglesTheLikeOnTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicCommentViewHolder holder = DynamicCommentViewHolder.Companion.create(new FrameLayout(activity),
                new DynamicDetailViewModel(RuntimeEnvironment.getApplication()));
        // The comment is liked with 3 likes, so the first tap must cancel: the count drops from 3
        // to 2 and cancel_like is sent. The second tap likes it again, from 2 back to 3, through
        // like.
        CommentDetailBean comment = JSONUtils.fromJson(CommentDetailBean.class,
                "{\"comment_id\":\"c1\",\"relate_id\":\"f1\",\"content\":\"hi\",\"likes\":3,\"liked\":true}");
        holder.bind(comment, 1080, false, 0);

        holder.getBinding().replyText.performClick();
        awaitRequests(1);
        assertEquals("/xitang/v1/comments/cancel_like", backend.getRequests().get(0).path);
        // The count in replyText follows each tap, so both the request path and the shown number
        // are checked.
        assertEquals("2", holder.getBinding().replyText.getText().toString());

        holder.getBinding().replyText.performClick();
        awaitRequests(2);
        assertEquals("/xitang/v1/comments/like", backend.getRequests().get(1).path);
        assertEquals("3", holder.getBinding().replyText.getText().toString());
    }

    @Test
    public void tappingAPostsTopicOpensTheTopic() throws Exception {
        // The reply's post carries the topic Hiking, which the screen shows as #Hiking.
        // AppRun.until waits for that text before the tap.
        run.reply("xitang/v1/feed/dynamic", "{\"image\":{\"type\":32,\"feed_id\":\"f1\","
                + "\"image\":{\"content\":\"hi\",\"topic\":\"Hiking\",\"list\":[]}}}");
        DynamicDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "f1");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, run.nextStarted()).setup().get();
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("#Hiking"));

        // Tapping the content text opens the topic. The topic is passed as the key_topic extra,
        // without the # shown on screen.
        AppRun.tap(activity.findViewById(R.id.content_text));

        Intent next = run.nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Hiking", next.getStringExtra("key_topic"));
    }

    /** A topic with two posts, its detail answered before the first layout (which makes the list's fragment). */
    private TopicDetailActivity openTopic() throws Exception {
        // The detail reply gives the id t1 for the topic Hiking.
        run.reply("xitang/v1/feed/topic_detail", "{\"topic_id\":\"t1\",\"title\":\"Hiking\",\"status\":1}");
        String post = "{\"type\":32,\"feed_id\":\"%s\",\"image\":{\"content\":\"%s\",\"list\":[],\"poster\":{\"uid\":\"9\"}}}";
        // Both posts come in a single page, with more false and an empty next, so no further page
        // is asked for.
        run.reply("xitang/v1/feed/dynamics", "{\"more\":false,\"next\":\"\",\"feeds\":["
                + String.format(post, "f1", "first post") + "," + String.format(post, "f2", "second post") + "]}");
        // Only create and start run here. resume and visible come after awaitRequests(1), so the
        // detail request has been sent before the first layout.
        ActivityController<TopicDetailActivity> topic = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(run.app, TopicDetailActivity.class).putExtra("key_topic", "Hiking")).create().start();
        run.awaitRequests(1);
        TopicDetailActivity activity = topic.resume().visible().get();
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("second post"));
        return activity;
    }

    @Test
    public void aTopicShowsItsBackIconAndPosts() throws Exception {
        TopicDetailActivity topic = openTopic();

        List<String> shown = AppRun.textsOnScreen(topic);
        assertTrue(shown.toString(), shown.contains("first post") && shown.contains("second post"));
        assertTrue(AppRun.wholeOnScreen(topic, R.id.topic_icon));
        // A non-null drawable shows the icon was given an image, not just laid out.
        assertNotNull(((ImageView) topic.findViewById(R.id.topic_icon)).getDrawable());
    }

    /** The topic's list, shown before its detail brings the topic's id (as on a phone), asks for posts with that id alone. */
    @Test
    public void aTopicsListWaitsForItsTopic() throws Exception {
        run.reply("xitang/v1/feed/dynamics", "{\"more\":false,\"next\":\"\",\"feeds\":[{\"type\":32,\"feed_id\":\"f1\","
                + "\"image\":{\"content\":\"first post\",\"list\":[],\"poster\":{\"uid\":\"9\"}}}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicDynamicsFragment list = TopicDynamicsFragment.Companion.newInstance("Hiking");
        // commitNow adds the fragment at once, so setSelectedTopic acts on a fragment already in
        // place.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();

        list.setSelectedTopic("t1");
        AppRun.until(() -> AppRun.textsOnScreen(host).contains("first post"));
        assertTrue(AppRun.textsOnScreen(host).contains("first post"));
        // The whole log must be that one GET with offset 0, count 20 and topic t1. Any request
        // made before the topic was set, or one naming Hiking, would change the string.
        assertEquals("[GET /xitang/v1/feed/dynamics?offset=0&count=20&topic=t1]", backend.getRequests().toString());
    }

    @Test
    public void aPostsMoreSheetShowsItsCancelInTheWindow() throws Exception {
        TopicDetailActivity topic = openTopic();
        // Tapping secondIcon opens the more sheet, which is taken as the latest dialog.
        AppRun.tap(topic.findViewById(R.id.secondIcon));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // Matching on text finds the 取消 views in the sheet, and the first one found is used.
        sheet.findViewsWithText(found, "取消", View.FIND_VIEWS_WITH_TEXT);
        View cancel = found.get(0);

        // The cancel must have a width, its left edge at 0 or more, its right edge within the
        // sheet's width and its bottom within the sheet's height; its top is not checked.
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        assertTrue(cancel.getWidth() > 0 && at[0] >= 0 && at[0] + cancel.getWidth() <= sheet.getWidth()
                && at[1] + cancel.getHeight() <= sheet.getHeight());
    }
}
