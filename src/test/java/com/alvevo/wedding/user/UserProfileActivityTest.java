package com.alvevo.wedding.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

/**
 * One's own profile offers no greeting or befriending of oneself, and titles its sections; another user's profile
 * offers them, with its gift panel (a gift within the balance goes to that user, one beyond it opens recharge) and
 * a header of the photos and levels its detail carries, and no editing nor an empty section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        UserUtils.setUid("7");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The profile of uid, whose detail has the fields given (JSON members) besides the name and age. */
    private UserProfileActivity open(String uid, String fields) throws Exception {
        run.reply("xitang/v1/account/detail", "{\"uid\":\"" + uid + "\",\"nickname\":\"Ann\",\"age\":28" + fields + "}");
        Intent intent = new Intent(run.app, UserProfileActivity.class).putExtra("uid", uid);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Ann"));
        return activity;
    }

    private List<String> profileTexts(String uid) throws Exception {
        return AppRun.textsOnScreen(open(uid, ""));
    }

    @Test
    public void ownProfileOffersNoGreeting() throws Exception {
        String greet = run.app.getString(com.alvevo.wedding.R.string.user_profile_greet);
        List<String> own = profileTexts("7");
        assertTrue(own.toString(), own.contains("Ann"));
        assertFalse(own.toString(), own.contains(greet));
        assertFalse(own.toString(), own.stream().anyMatch(t -> t.endsWith("成为好友")));
        // one's own empty sections show, each under its title
        for (int title : TITLES) {
            assertTrue(own.toString(), own.contains(run.app.getString(title)));
        }

        assertTrue(profileTexts("5").contains(greet));
    }

    private static final int[] TITLES = {R.string.profile_title_tags, R.string.profile_title_hobby,
            R.string.profile_title_signature, R.string.profile_title_require};

    @Test
    public void anothersProfileShowsNoEditPrompt() throws Exception {
        List<String> other = profileTexts("5");
        for (int prompt : new int[] {R.string.profile_edit, R.string.profile_add_tags, R.string.profile_add_hobby,
                R.string.profile_add_signature, R.string.profile_add_require}) {
            assertFalse(other.toString(), other.contains(run.app.getString(prompt)));
        }
        // another's empty sections hide with their titles
        for (int title : TITLES) {
            assertFalse(other.toString(), other.contains(run.app.getString(title)));
        }
    }

    /** Taps the gift at position in the panel's shown page, laid out as on a screen, and lets the panel redraw. */
    private static void tap(UserProfileActivity profile, int position) throws InterruptedException {
        AppRun.textsOnScreen(profile);
        RecyclerView gifts = profile.findViewById(R.id.gift_vp_gift_rv);
        gifts.getChildAt(position).performClick();
        AppRun.run(300);
    }

    @Test
    public void giftWithinTheBalanceGoesToTheUserOneBeyondOpensRecharge() throws Exception {
        run.reply("xitang/v1/wallet/balance", "{\"uid\":\"7\",\"balance\":100}");
        // a version and gifts of its own: the app keeps the gifts it has had, and other tests had v1 and G7
        run.reply("xitang/v1/gift/version", "{\"list\":[{\"platform\":\"1\",\"version\":\"p1\"}]}");
        run.reply("xitang/v1/gift/panel", "{\"category\":[{\"category_id\":\"c1\",\"name\":\"Gifts\",\"version\":\"p1\",\"gift\":[\"P7\",\"P8\"]}],"
                + "\"gift\":{\"P7\":{\"giftid\":\"P7\",\"giftname\":\"Rose\",\"amount\":\"30\",\"type\":1},"
                + "\"P8\":{\"giftid\":\"P8\",\"giftname\":\"Yacht\",\"amount\":\"500\",\"type\":1}}}");
        run.reply("xitang/v1/backpack/panel", "{\"items\":[]}");
        run.reply("xitang/v1/gift/send_room", "{\"amount\":30}");
        UserProfileActivity profile = open("5", "");
        AppRun.until(() -> AppRun.textsOnScreen(profile).contains("Rose"));
        // the panel is bound again as the last of gifts, backpack and balance come in
        AppRun.run(500);

        // the rose, the first gift, is shown selected: a tap sends it
        tap(profile, 0);
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/xitang/v1/gift/send_room")));
        AppRun.run(200);
        Backend.Request sent = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/gift/send_room")).findFirst().orElse(null);
        assertNotNull(run.backend.getRequests().toString(), sent);
        assertTrue(sent.body, sent.body.contains("\"gift_id\":\"P7\"") && sent.body.contains("\"receiver\":\"5\""));

        // 500 is beyond the 70 left: a tap selects the yacht, the next sends it
        tap(profile, 1);
        tap(profile, 1);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HalfRechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void headerShowsThePhotosAndLevelsOfTheDetail() throws Exception {
        UserProfileActivity profile = open("5", ",\"avatar\":\"a.jpg\",\"show_wall\":[{\"greet_id\":\"w1\",\"content\":\"b.jpg\"}],"
                + "\"level_plate\":{\"uri\":\"l.png\",\"lv\":12},\"people_verified\":true,"
                + "\"nobility_info\":{\"level\":2,\"badge\":\"n.png\"}");

        assertEquals(2, ((Banner<?, ?>) profile.findViewById(R.id.photo_banner)).getRealCount());
        assertEquals("2", ((TextView) profile.findViewById(R.id.album_count_text)).getText().toString());
        List<String> texts = AppRun.textsOnScreen(profile);
        assertTrue(texts.toString(), texts.contains("12"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.verify_view_8de).getVisibility());
        View noble = profile.findViewById(R.id.noble_level_view_8b1);
        assertTrue(AppRun.wholeOnScreen(profile, R.id.noble_level_view_8b1) && noble.getWidth() > 1 && noble.getHeight() > 1);
    }
}
