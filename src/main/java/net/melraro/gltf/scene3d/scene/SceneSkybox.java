/*
 * Draws a cubemap as a background box that follows the camera. The constructor loads the skybox
 * shader pair, builds one box and sets up its single Renderable with the cubemap environment, a
 * white diffuse material and depth testing off, then picks its shader. update must run before
 * rendering so the box is centred on the camera and sized from camera.far. getRenderables then
 * hands out that same instance, and dispose frees the shader provider and the model.
 */
package net.melraro.gltf.scene3d.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.CubemapAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

public class SceneSkybox implements RenderableProvider, Updatable, Disposable
{
	private DefaultShaderProvider shaderProvider;
	private Model model;
	private Renderable renderable;

	public SceneSkybox(Cubemap cubemap) {

		DefaultShader.Config config = new DefaultShader.Config();

		config.vertexShader = Gdx.files.internal("rendshaders/skybox.vs.glsl").readString();
		config.fragmentShader = Gdx.files.internal("rendshaders/skybox.fs.glsl").readString();

		shaderProvider = new DefaultShaderProvider(config);

		// d = 1/sqrt(2) ≈ 0.707. update scales by camera.far × sqrt(2), so the factors cancel: for
		// camera.far = 100, 0.707 × 141.4 = 100.
		float d = (float) (1/Math.sqrt(2));

		ModelBuilder modelBuilder = new ModelBuilder();

        Material material = new Material();
		// Attribute mask 1 is libGDX's Usage.Position, so the box has positions only; the material
		// passed here is replaced on the renderable below.
		model = modelBuilder.createBox( d, d, d, material, 1);
		renderable = model.nodes.first().parts.first().setRenderable(new Renderable());
		Environment environment = new Environment();
		environment.set(new CubemapAttribute(CubemapAttribute.EnvironmentMap, cubemap));
		environment.set(new ColorAttribute(ColorAttribute.Diffuse, Color.WHITE));
		renderable.environment = environment;
		renderable.userData = SceneRenderableSorter.Hints.OPAQUE_LAST;
		renderable.material = new Material(ColorAttribute.createDiffuse(Color.WHITE));
		renderable.material.set(new DepthTestAttribute(false));
		// Runs last because the provider builds the shader from the environment and material set
		// above.
		renderable.shader = shaderProvider.getShader(renderable);

	}

	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		renderables.add(renderable);
	}

	@Override
	public void dispose() {
		shaderProvider.dispose();
		model.dispose();
	}

	@Override
	public void update(Camera camera, float delta) {

		float s = camera.far * (float)Math.sqrt(2);

		// setToScaling resets the whole matrix, so the translation has to come after it; with far
		// = 100 the box side is 100, spanning ±50 around the camera.
		renderable.worldTransform.setToScaling(s, s, s);

		renderable.worldTransform.setTranslation(camera.position);
	}

}
