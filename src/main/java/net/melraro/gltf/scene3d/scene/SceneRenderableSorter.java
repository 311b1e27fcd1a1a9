package net.melraro.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.utils.DefaultRenderableSorter;

/**
 * Orders renderables as the default sorter does (opaque ones first, blended ones back to front),
 * except that opaque renderables hinted OPAQUE_LAST (the skybox) are drawn after the other opaque
 * ones, so they only fill what the scene left uncovered.
 */
public class SceneRenderableSorter extends DefaultRenderableSorter {
    /** Values of Renderable.userData that this sorter reads. */
    public enum Hints {
        OPAQUE_LAST
    }

    @Override
    public int compare(Renderable o1, Renderable o2) {
        if (!isBlended(o1) && !isBlended(o2)) {
            boolean last1 = o1.userData == Hints.OPAQUE_LAST;
            boolean last2 = o2.userData == Hints.OPAQUE_LAST;
            if (last1 != last2) return last1 ? 1 : -1;
        }
        return super.compare(o1, o2);
    }

    private static boolean isBlended(Renderable r) {
        BlendingAttribute blending = (BlendingAttribute) r.material.get(BlendingAttribute.Type);
        return blending != null && blending.blended;
    }
}
