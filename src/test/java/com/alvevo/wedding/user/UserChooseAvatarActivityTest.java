/*
 * Runs the avatar flow end to end under Robolectric: UserChooseAvatarActivity is started from a
 * plain caller, and the album intent it starts is answered with a generated JPEG. The crop intent
 * that follows runs through a real UCropActivity, and its result is fed back to the screen. The
 * test then waits for the screen to finish and checks for an account update whose avatar path
 * starts with the directory from the registered STS reply. A second test starts the screen with a
 * capture path and expects it to close at once.
 */
package com.alvevo.wedding.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.alvevo.wedding.AppRun;
import com.bralefen.album.PhotoPickActivity;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;

/** The avatar: a picture from the album is cropped, uploaded and set on the account. */
@RunWith(RobolectricTestRunner.class)
public class UserChooseAvatarActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun(folder.getRoot());
        AppEnv.appVersion = 1;
        UserUtils.setUid("me");
        shadowOf(run.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void anAlbumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // The directory value dir in these storage credentials is what the uploaded avatar path
        // must start with.
        run.reply("xitang/v1/third_party/sts", "{\"secret_id\":\"s\",\"secret_key\":\"k\",\"session_token\":\"t\","
                + "\"issued_at\":1,\"expired_at\":9999999999,\"app_id\":\"1\",\"region\":\"r\",\"bucket\":\"b\",\"directory\":\"dir\"}");
        run.reply("xitang/v1/account/update", "{\"uid\":\"me\",\"avatar\":\"a.jpg\"}");
        File picture = folder.newFile("a.jpg");
        // A real 400 by 300 red JPEG is written, so the crop screen has an image it can decode.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is null here, where the camera test passes a file path, and this
        // start leads to the album.
        UserChooseAvatarActivity.Companion.start(caller, 11, null, false);
        UserChooseAvatarActivity choose = Robolectric.buildActivity(UserChooseAvatarActivity.class, run.nextStarted()).setup().get();
        // The album opens through the router and answers with the picture chosen.
        Intent album = run.nextStarted();
        assertEquals(PhotoPickActivity.class.getName(), album.getComponent().getClassName());
        PhotoItem item = new PhotoItem();
        item.imageUri = Uri.fromFile(picture);
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        // The picked item is returned under pending_publish with from_type set to from_album, the
        // result the screen goes on from to the crop.
        shadowOf(choose).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("from_type", "from_album").putParcelableArrayListExtra("pending_publish", picked));
        // The crop writes its output and answers.
        Intent cropRequest = run.nextStarted();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // UCropActivity ends its setup with RESULT_OK, and its result intent, which carries the
        // cropped output, is handed back as the crop's answer.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(choose).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // Waits for the upload and the account update to run until the screen finishes, then
        // expects RESULT_OK from it.
        AppRun.until(choose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The update is found by its path, because the STS request and others are recorded
        // alongside it.
        Backend.Request update = run.backend.getRequests().stream()
                .filter(r -> r.path.equals("/xitang/v1/account/update")).findFirst().orElse(null);
        assertTrue("no account update", update != null);
        assertTrue(update.body, JsonParser.parseString(update.body).getAsJsonObject().get("avatar").getAsString().startsWith("dir/"));
    }

    /** With no camera app to take the photo, the screen closes instead of staying empty. */
    @Test
    public void withoutACameraAppTheScreenCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The capture path lies in external storage; Robolectric resolves no app for a camera
        // intent unless one is registered.
        String capture = new File(Environment.getExternalStorageDirectory(), "c.jpg").getPath();
        UserChooseAvatarActivity.Companion.start(caller, 12, capture, false);
        UserChooseAvatarActivity choose = Robolectric.buildActivity(UserChooseAvatarActivity.class, run.nextStarted()).setup().get();

        // Finishing is checked right after setup with no looper run, so the screen closes during
        // its own creation.
        assertTrue(choose.isFinishing());
    }
}
