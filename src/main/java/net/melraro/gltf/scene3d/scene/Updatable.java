/*
 * Per-frame hook that receives the active camera and elapsed time.
 */
package net.melraro.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.Camera;

public interface Updatable 
{
	void update(Camera camera, float delta);
}
