package com.bralefen.video_render.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import com.bralefen.video_render.engine.TargetScreenSurface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GiftWidgetTest {
    private final List<String> events = new ArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A picture gift sent in a room is laid on the room's screen and starts showing. */
    @Test
    public void pictureGiftStarts() throws Exception {
        File gift = folder.newFolder("gift");
        for (String name : new String[]{"1.png", "2.png"}) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(gift, name));
        }
        show(gift.getPath());
        assertEquals("start", events.get(0));
    }

    /** A gift whose picture folder is missing is taken off the screen and the room hears a show error. */
    @Test
    public void missingGiftReportsShowError() throws Exception {
        show("/no/such/gift");
        assertEquals(List.of("error"), events);
    }

    private void show(String path) throws InterruptedException {
        TargetScreenSurface screen = new TargetScreenSurface("gift-test");
        GiftWidget widget = new GiftWidget(new GiftWidget.GiftListener() {
            public void onShowStart() { events.add("start"); }
            public void onShowError() { events.add("error"); }
            public void onShowSuccessed() { events.add("success"); }
            public void onGiftBestTime() { events.add("best"); }
        }, 0);
        widget.prepare(GiftWidget.GiftType.Gift_PngList, new TargetScreenSurface[]{screen},
                path, 1, new Rect(0, 0, 720, 1280), 3000, null);
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
