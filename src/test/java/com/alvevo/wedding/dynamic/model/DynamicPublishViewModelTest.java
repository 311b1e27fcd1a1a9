/*
 * Publishes dynamics through DynamicPublishViewModel against canned server replies. setUp
 * registers an STS reply carrying storage credentials, a "feed" directory and a cdn_host, plus an
 * empty reply for the photo post. Each test then sets content, photos or a video, calls publish,
 * and waits on publishResult. The photo test checks that the last request is the post and that it
 * carries the text and a URL built from cdn_host and the directory. The video test adds its own
 * post reply. Text alone must be refused before any request is made.
 */
package com.alvevo.wedding.dynamic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevo.wedding.AppRun;
import com.bralefen.album.beans.PhotoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;

/** A dynamic with a photo or a video is published: the file goes to storage, then the post to the server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        run = new AppRun(folder.getRoot());
        // cdn_host followed by directory is the prefix the published post's media URL must carry.
        run.reply("xitang/v1/third_party/sts", "{\"secret_id\":\"id\",\"secret_key\":\"key\",\"session_token\":\"token\","
                + "\"issued_at\":1,\"expired_at\":4102444800,\"app_id\":\"app\",\"region\":\"region\",\"bucket\":\"bucket\","
                + "\"directory\":\"feed\",\"cdn_host\":\"https://cdn.test/\"}");
        run.reply("xitang/v1/feed/dynamic", "{}");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Writes a real 20 by 20 PNG into the app's cache dir so the upload has readable image bytes.
     * The item gets an id, a file Uri and its mime type.
     */
    private PhotoItem photo() throws Exception {
        File file = new File(app.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoItem item = new PhotoItem();
        item.imageId = "1";
        item.imageUri = Uri.fromFile(file);
        item.mimeType = "image/png";
        return item;
    }

    /**
     * Reads the text through the toast_text view of the toast's custom layout. The toast's
     * existence is asserted first, so a missing one fails with "no toast" rather than a
     * NullPointerException.
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return ((TextView) toast.getView().findViewById(com.bralefen.utils.R.id.toast_text)).getText().toString();
    }

    @Test
    public void aDynamicWithAPhotoIsPublished() throws Exception {
        DynamicPublishViewModel model = new DynamicPublishViewModel();
        model.getContent().setValue("hello");
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(photo());
        model.getSelectedPhotos().setValue(photos);

        // publish returns true when it accepts the draft. The result arrives later on
        // publishResult, which AppRun.until polls for.
        assertTrue(model.publish());
        AppRun.until(() -> model.getPublishResult().getValue() != null);

        DynamicPublishResult result = model.getPublishResult().getValue();
        assertNotNull("no result", result);
        assertTrue(result.success);
        // The post is taken as the last request logged, after anything the upload sent.
        Backend.Request post = run.backend.getRequests().get(run.backend.getRequests().size() - 1);
        assertEquals("/xitang/v1/feed/dynamic", post.path);
        assertTrue(post.body, post.body.contains("\"content\":\"hello\""));
        // The body must contain cdn_host followed by the STS directory, showing that the uploaded
        // file's URL was built from them.
        assertTrue(post.body, post.body.contains("https://cdn.test/feed/"));
    }

    /** Text alone is not a dynamic: nothing is sent and the user is told to add a picture or video. */
    @Test
    public void textAloneIsRefused() {
        DynamicPublishViewModel model = new DynamicPublishViewModel();
        model.getContent().setValue("hello");

        // publish returns false straight away, and the request log must stay empty, so not even
        // the STS call is made.
        assertFalse(model.publish());
        assertEquals("发布的动态内容必须包含图片或视频哦~", latestToast());
        assertEquals(0, run.backend.getRequests().size());
    }

    /** A video whose container names no bitrate or size goes up as it is, and the dynamic is published. */
    @Test
    public void aVideoWithoutSizeMetadataIsPublished() throws Exception {
        run.reply("xitang/v1/feed/video_dynamic", "{}");
        File file = new File(app.getCacheDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen zero bytes hold no media header, so no bitrate or size can be read from the
            // file.
            out.write(new byte[16]);
        }
        PhotoItem video = new PhotoItem();
        video.imageId = "2";
        video.imageUri = Uri.fromFile(file);
        video.fileName = "v.mp4";
        // The shadow retriever is given a frame at time 0 for this Uri, so taking a cover frame
        // succeeds even though the file holds no real video.
        ShadowMediaMetadataRetriever.addFrame(app, video.imageUri, 0, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        DynamicPublishViewModel model = new DynamicPublishViewModel();
        // The video goes in through setVideoItem rather than the photo list, and the video_dynamic
        // reply registered above answers its post.
        model.setVideoItem(video);

        assertTrue(model.publish());
        AppRun.until(() -> model.getPublishResult().getValue() != null);

        assertNotNull("no result", model.getPublishResult().getValue());
        assertTrue(model.getPublishResult().getValue().success);
    }
}
