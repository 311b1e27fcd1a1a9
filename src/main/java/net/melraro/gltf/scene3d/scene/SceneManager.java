package net.melraro.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderableSorter;
import com.badlogic.gdx.graphics.g3d.utils.ShaderProvider;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds the environment (lights, PBR maps), the camera and the skybox, and draws them each frame
 * with one model batch. Nothing is drawn until a camera is set.
 */
public class SceneManager implements Disposable {
    public final Environment environment = new Environment();
    public Camera camera;

    private final ModelBatch batch;
    private SceneSkybox skyBox;

    /** A null shader provider takes libGDX's default one. */
    public SceneManager(ShaderProvider shaderProvider, ShaderProvider depthShaderProvider, RenderableSorter sorter) {
        batch = new ModelBatch(shaderProvider, sorter);
    }

    /** Null removes the skybox; the caller keeps owning it. */
    public void setSkyBox(SceneSkybox skyBox) {
        this.skyBox = skyBox;
    }

    /** Grey ambient light of the given brightness (0..1). */
    public void setAmbientLight(float lum) {
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, lum, lum, lum, 1f));
    }

    public void update(float delta) {
        if (camera == null) return;
        camera.update();
        if (skyBox != null) skyBox.update(camera, delta);
    }

    public void render() {
        if (camera == null) return;
        batch.begin(camera);
        if (skyBox != null) batch.render(skyBox, environment);
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
