package net.melraro.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

/**
 * A model placed in a scene; subclasses (RDEntity) move its instance each frame.
 */
public class Scene {
    public ModelInstance modelInstance;
}
