/*
 * Checks that GiftRenderFactory.create returns a different renderer class for each of the three
 * gift types.
 */
package com.bralefen.video_render.gift;

import static org.junit.Assert.assertTrue;

import com.bralefen.video_render.widget.GiftWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftRenderFactoryTest {
    /** Each gift file type gets the renderer that plays it. */
    @Test
    public void giftTypePicksRenderer() {
        // instanceof is used here, so a subclass of the expected renderer would also pass.
        assertTrue(GiftRenderFactory.create(GiftWidget.GiftType.Gift_PngList) instanceof GiftRenderPngList);
        assertTrue(GiftRenderFactory.create(GiftWidget.GiftType.Gift_VideoWebm) instanceof GiftRenderVideo);
        assertTrue(GiftRenderFactory.create(GiftWidget.GiftType.Gift_VideoH264) instanceof GiftRenderH264);
    }
}
