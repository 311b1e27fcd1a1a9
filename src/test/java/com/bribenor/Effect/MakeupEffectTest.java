/*
 * Checks what MakeupEffect does when the beauty SDK refuses makeup. The effect is created and
 * opened inside a block queued on the renderer. Init still returns 0, while openFUMakeup returns
 * -1. Afterwards the target holds one render, which is a SquareTexturesBaseRender.
 */
package com.bribenor.Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeupEffectTest {
    /** The beauty SDK's licence check stays in force: its makeup is refused and frames go on through the default render. */
    @Test
    public void beautyMakeupWithoutLicenceFallsBackToDefaultRender() {
        BaseGLRenderer renderer = new BaseGLRenderer();
        renderer.init(false, null, null);
        SourceBaseSurface camera = new SourceBaseSurface();
        BaseSurface target = new BaseSurface();
        int[] results = new int[2];
        // results is read only after release, so the checks depend on the queued block having
        // finished by then.
        renderer.syncQueueEvent(() -> {
            MakeupEffect effect = new MakeupEffect(RuntimeEnvironment.getApplication(), renderer);
            results[0] = effect.init(camera, target, null, null);
            // The key bytes are arbitrary, because the makeup is expected to be refused whatever
            // key is given.
            results[1] = effect.openFUMakeup("/beauty/", "any key".getBytes(), null);
        });
        renderer.release();

        assertEquals(0, results[0]);
        assertEquals(-1, results[1]);
        List<BaseRender> renders = target.getTargetRenders();
        assertEquals(1, renders.size());
        // After the refusal the target is left with a single render of the default square-texture
        // type.
        assertTrue(renders.get(0) instanceof SquareTexturesBaseRender);
    }
}
