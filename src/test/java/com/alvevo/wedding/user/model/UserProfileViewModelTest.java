/*
 * Checks the profile view model directly, without a screen. Each test sets the user id, calls
 * loadProfileData and waits until one LiveData gets a value, then inspects the values and the
 * recorded request. The canned account-detail reply decides the case: dynamics counted or not, no
 * reply at all for a failure, or the signed-in user's own detail.
 */
package com.alvevo.wedding.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.MutableLiveData;

import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A profile page is filled from the server's account detail. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Sets the canned reply for the account-detail path that loadProfileData requests.
     */
    private void reply(String json) throws Exception {
        run.reply("xitang/v1/account/detail", json);
    }

    /**
     * Waits for the first non-null value; the null checks that follow read other LiveData only
     * after this one is set, so they see the finished load and not one that has not yet run.
     */
    private static <T> void await(MutableLiveData<T> live) throws InterruptedException {
        AppRun.until(() -> live.getValue() != null);
    }

    @Test
    public void theProfileIsFilledFromTheServerReply() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\",\"age\":28,\"dynamics_count\":3}");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        assertEquals("Ann", model.getUserDetail().getValue().getNickname());
        assertEquals("/xitang/v1/account/detail", run.backend.getRequests().get(0).path);
        // The user id set above goes out as the identity query parameter: setUserId("7") gives
        // identity=7.
        assertEquals("identity=7", run.backend.getRequests().get(0).query);
        // A dynamics_count of 3 both raises the flag and is kept as a Long, 3L.
        assertEquals(Boolean.TRUE, model.getDynamicsFlag().getValue());
        assertEquals(Long.valueOf(3), model.getDynamicsCount().getValue());
    }

    /** A user without dynamics gets no dynamics tab. */
    @Test
    public void noDynamicsLeaveTheFlagUnset() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\",\"dynamics_count\":0}");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        // With dynamics_count 0 the flag stays null rather than becoming FALSE.
        assertNull(model.getDynamicsFlag().getValue());
    }

    @Test
    public void aFailedLoadIsReported() throws Exception {
        // No reply is set for the detail path in this test, so the load fails and the failure
        // LiveData is the one awaited.
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getProfileFailed());

        assertEquals(Boolean.TRUE, model.getProfileFailed().getValue());
        assertNull(model.getUserDetail().getValue());
    }

    /** Only the signed-in user's own detail is kept as the current user. */
    @Test
    public void ownDetailBecomesTheCurrentUser() throws Exception {
        reply("{\"uid\":\"7\",\"nickname\":\"Ann\"}");
        // The signed-in uid matches the profile's uid here, which is the condition for the detail
        // to become the current user.
        UserUtils.setUid("7");
        UserProfileViewModel model = new UserProfileViewModel();
        model.setUserId("7");

        model.loadProfileData();
        await(model.getUserDetail());

        assertEquals("Ann", UserManager.INSTANCE.getUserDetail().getNickname());
    }
}
