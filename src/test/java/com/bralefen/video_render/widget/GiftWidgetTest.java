package com.bralefen.video_render.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.alvevo.wedding.AppRun;
import com.bralefen.video_render.engine.TargetScreenSurface;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GiftWidgetTest {
    private final List<String> events = new ArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        AppRun.settle();
    }

    /**
     * A picture gift sent in a room is laid on the room's screen, shows each of its frames and then
     * reports it is done, the graphics being the start's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureGiftPlaysThrough() throws Exception {
        File gift = folder.newFolder("gift");
        for (String name : new String[]{"1.png", "2.png", "3.png"}) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(gift, name));
        }
        show(GiftWidget.GiftType.Gift_PngList, gift.getPath());
        assertEquals("start", events.get(0));
        assertEquals("success", events.get(events.size() - 1));
    }

    /** A video gift is its unpacked folder holding the video named after it; it plays to its end. */
    @Test
    public void videoGiftPlaysThrough() throws Exception {
        File gift = folder.newFolder("v1");
        File video = new File(gift, "v1.mp4");
        Files.write(video.toPath(), new byte[16]);
        // what a device's decoder tells of the video
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        show(GiftWidget.GiftType.Gift_VideoH264, gift.getPath());
        assertEquals("start", events.get(0));
        assertEquals("success", events.get(events.size() - 1));
    }

    /** A gift whose picture folder is missing is taken off the screen and the room hears a show error. */
    @Test
    public void missingGiftReportsShowError() throws Exception {
        show(GiftWidget.GiftType.Gift_PngList, "/no/such/gift");
        assertEquals(List.of("error"), events);
    }

    private void show(GiftWidget.GiftType type, String path) throws InterruptedException {
        TargetScreenSurface screen = new TargetScreenSurface("gift-test");
        GiftWidget widget = new GiftWidget(new GiftWidget.GiftListener() {
            public void onShowStart() { events.add("start"); }
            public void onShowError() { events.add("error"); }
            public void onShowSuccessed() { events.add("success"); }
            public void onGiftBestTime() { events.add("best"); }
        }, 0);
        widget.prepare(type, new TargetScreenSurface[]{screen},
                path, 1, new Rect(0, 0, 720, 1280), 3000, null);
        for (int i = 0; i < 250 && !events.contains("success") && !events.contains("error"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
