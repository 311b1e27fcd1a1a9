package com.bribenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SourceBaseSurfaceTest {
    private final BaseGLRenderer renderer = new BaseGLRenderer();

    /** A widget's surface laid on a screen keeps its viewport, and the last raised is drawn on top. */
    @Test
    public void rendersKeepViewportAndZOrder() {
        BaseSurface screen = new BaseSurface();
        SourceBaseSurface a = new SourceBaseSurface();
        SourceBaseSurface b = new SourceBaseSurface();
        BaseRender ra = renderer.addBaseRender(a, screen, false);
        BaseRender rb = renderer.addBaseRender(b, screen, true);
        assertSame(ra, renderer.addBaseRender(a, screen, false));

        assertEquals(0, a.setViewportOnTarget(screen, BaseRender.DisplayMode.CLIP, 10, 20, 100, 50));
        assertEquals(BaseRender.DisplayMode.CLIP, ra.getDisplayMode());
        assertEquals(100, ra.getViewportWidth());

        a.setZOrderAtTheTopOfTarget(screen);
        assertEquals(List.of(rb, ra), screen.getTargetRenders());
    }

    /** Calls on a target the surface is not drawn onto fail, and a released surface leaves its targets. */
    @Test
    public void unknownTargetFailsAndReleaseDetaches() {
        BaseSurface screen = new BaseSurface();
        BaseSurface other = new BaseSurface();
        SourceBaseSurface a = new SourceBaseSurface();
        renderer.addBaseRender(a, screen, false);

        assertEquals(-1, a.setViewportOnTarget(other, BaseRender.DisplayMode.FULL, 0, 0, 1, 1));
        assertEquals(-1, a.setVisibleOnTarget(null, true));

        renderer.releaseBaseSurface(a);
        assertNull(a.getTargetRender(screen));
        assertEquals(0, screen.getTargetRenders().size());
    }

    /** CLIP covers the viewport (crops), FIT keeps all of the picture inside it. */
    @Test
    public void displayModeScalesQuad() {
        float[] clip = identity();
        BaseRender.multiply2DScaleMatrix(BaseRender.DisplayMode.CLIP, 100, 100, 200, 100, clip);
        assertEquals(2f, clip[0], 1e-6);
        assertEquals(1f, clip[5], 1e-6);

        float[] fit = identity();
        BaseRender.multiply2DScaleMatrix(BaseRender.DisplayMode.FIT, 100, 100, 200, 100, fit);
        assertEquals(1f, fit[0], 1e-6);
        assertEquals(0.5f, fit[5], 1e-6);
    }

    private static float[] identity() {
        float[] m = new float[16];
        android.opengl.Matrix.setIdentityM(m, 0);
        return m;
    }
}
