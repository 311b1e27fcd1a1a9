/*
 * Drives UserModifyActivity under Robolectric with a stored profile for uid 7, named Ann, that
 * setUp stores through UserManager. Private views and the binding are read with ReflectionHelpers
 * by their field names, and dialogs are found by fragment tag after the main looper idles. The
 * photo-wall test goes from an empty slot through the gallery dialog and an answered upload to an
 * update_greet request. The requirement tests set stored ranges through UserUtils, open the screen
 * with arg_type 1, and check the text shown and where the age picker starts.
 */
package com.alvevo.wedding.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.databinding.ActivityUserModifyBinding;
import com.alvevo.wedding.upload.UploadPictureActivity;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.bralefen.env.AppEnv;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** Profile edit: an empty photo-wall slot offers the album, and the uploaded picture goes on the wall; the requirement rows show their own ranges and their pickers start on the stored ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserModifyActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        AppRun.initScreens();
        AppEnv.appVersion = 1;
        run = new AppRun(folder.getRoot());
        UserUtils.setUid("7");
        String me = "{\"uid\":\"7\",\"nickname\":\"Ann\"}";
        UserManager.INSTANCE.updateUserDetail(new Gson().fromJson(me, UserDetailBean.class), me);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void anAlbumPictureGoesOnThePhotoWall() throws Exception {
        // The reply echoes dir/p.jpg, the same path the upload result returns below.
        run.reply("platform/v1/message/update_greet", "{\"greet_id\":\"g1\",\"content\":\"dir/p.jpg\",\"pass\":true}");
        UserModifyActivity activity = Robolectric.buildActivity(UserModifyActivity.class).setup().get();
        ActivityUserModifyBinding binding = ReflectionHelpers.getField(activity, "binding");
        // In an empty slot, coverImage is shown and has a drawable: the add mark this test checks.
        ImageView addMark = binding.galleryItem1.findViewById(R.id.coverImage); // an empty slot's
        assertTrue(addMark.isShown() && addMark.getDrawable() != null);
        binding.galleryItem1.performClick();
        // Lets the dialog fragment commit, so it can be found by its tag select_gallery.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_gallery");
        assertTrue(dialog.getView().findViewById(R.id.upload_gallery_close).isShown());
        assertTrue(dialog.getView().findViewById(R.id.upload_gallery_camera).isShown());

        // tv_gallery must start UploadPictureActivity, whose intent is answered with RESULT_OK and
        // the bucket path under upload_bucket_result_path.
        dialog.getView().findViewById(R.id.tv_gallery).performClick();
        Intent upload = run.nextStarted();
        assertEquals(UploadPictureActivity.class.getName(), upload.getComponent().getClassName());
        shadowOf(activity).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("upload_bucket_result_path", "dir/p.jpg"));

        // Waits for the request, then looks it up by path, since other requests may be recorded
        // alongside it.
        AppRun.until(() -> run.backend.getRequests().stream().anyMatch(r -> r.path.equals("/platform/v1/message/update_greet")));
        Backend.Request update = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/platform/v1/message/update_greet")).findFirst().orElse(null);
        // On failure, the message lists every recorded request.
        assertTrue("no photo-wall update: " + run.backend.getRequests(), update != null);
        assertTrue(update.body, update.body.contains("dir/p.jpg"));
    }

    @Test
    public void thePropertyRowOpensItsPicker() throws Exception {
        UserModifyActivity activity = Robolectric.buildActivity(UserModifyActivity.class).setup().get();
        View baseInfo = ReflectionHelpers.getField(activity, "baseInfoView");
        baseInfo.findViewById(R.id.drinkingItem).performClick(); // the property row, still unset
        // Lets the picker dialog commit, so select_base can be found.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("select_base"));
    }

    @Test
    public void theRequirementRowsShowTheirOwnRanges() throws Exception {
        // The ranges are stored before the activity is built, so the rows show 20-30 and 160-175,
        // each with its own unit, 岁 or cm.
        UserUtils.setSeAgeFrom(20);
        UserUtils.setSeAgeTo(30);
        UserUtils.setSeHeightFrom(160);
        UserUtils.setSeHeightTo(175);
        // arg_type 1 is the extra both requirement tests open the screen with before reading
        // requirementInfoView.
        Intent intent = new Intent(run.app, UserModifyActivity.class).putExtra("arg_type", 1);
        UserModifyActivity activity = Robolectric.buildActivity(UserModifyActivity.class, intent).setup().get();
        View require = ReflectionHelpers.getField(activity, "requirementInfoView");
        TextView age = require.findViewById(R.id.ageRequireItem).findViewById(R.id.valueText);
        TextView height = require.findViewById(R.id.heightRequireItem).findViewById(R.id.valueText);
        assertEquals("20-30岁", age.getText().toString());
        assertEquals("160-175cm", height.getText().toString());
    }

    @Test
    public void anUnlimitedUpperAgeStartsTheRightWheelOnUnlimited() throws Exception {
        UserUtils.setSeAgeFrom(18);
        // An upper bound of -1 is what must start the right wheel on the item after all the ages.
        UserUtils.setSeAgeTo(-1);
        Intent intent = new Intent(run.app, UserModifyActivity.class).putExtra("arg_type", 1);
        UserModifyActivity activity = Robolectric.buildActivity(UserModifyActivity.class, intent).setup().get();
        View require = ReflectionHelpers.getField(activity, "requirementInfoView");
        require.findViewById(R.id.ageRequireItem).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_se_age");
        // Ages 18 through 75 are 58 items at indexes 0 to 57, so the item after them sits at index
        // 58.
        WheelView to = dialog.getView().findViewById(R.id.second_wheel);
        assertEquals(58, to.getCurrentItem()); // "不限", after ages 18..75
    }
}
