package com.alvevo.wedding.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;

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

/** One's own profile offers no greeting or befriending of oneself, and titles its sections; another user's profile
 * offers them, and no editing nor an empty section. */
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

    private List<String> profileTexts(String uid) throws Exception {
        run.reply("xitang/v1/account/detail", "{\"uid\":\"" + uid + "\",\"nickname\":\"Ann\",\"age\":28}");
        Intent intent = new Intent(run.app, UserProfileActivity.class).putExtra("uid", uid);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        AppRun.until(() -> AppRun.textsOnScreen(activity).contains("Ann"));
        return AppRun.textsOnScreen(activity);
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
}
