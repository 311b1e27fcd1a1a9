/*
 * Builds image-based lighting for a SceneManager from a folder of images: diffuse, environment and
 * specular cubemaps plus a BRDF lookup texture, installed as environment attributes, with an
 * optional skybox made from the environment cubemap. init loads and attaches everything; dispose
 * detaches it from the scene manager and frees each GPU resource this object created.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Texture;

import net.melraro.gltf.scene3d.attributes.PBRCubemapAttribute;
import net.melraro.gltf.scene3d.attributes.PBRTextureAttribute;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.gltf.scene3d.scene.SceneSkybox;
import net.melraro.gltf.scene3d.utils.EnvironmentUtil;

public class PBREnvironment {

    private Cubemap diffuseCubemap;
    private Cubemap environmentCubemap;
    private Cubemap specularCubemap;
    private Texture brdfTexture;
    private SceneSkybox skybox;
    private SceneManager sceneManager;

    private int loadTextures(String i_cubePath) {
        AbsoluteFileHandleResolver absolute;

        absolute = new AbsoluteFileHandleResolver();
        // Paths are the folder plus a prefix, e.g. /data/env becomes /data/env/diffuse/diffuse_,
        // and EnvironmentUtil builds the face files from it, FACE_ALT_NAMES and .png.
        String diffuseCube = RDBaseFile.joinPath(i_cubePath, "diffuse/diffuse_");
        diffuseCubemap = EnvironmentUtil.loadCubemap(absolute, diffuseCube, ".png", EnvironmentUtil.FACE_ALT_NAMES);
        String environmentCube = RDBaseFile.joinPath(i_cubePath, "environment/environment_");
        environmentCubemap = EnvironmentUtil.loadCubemap(
                new AbsoluteFileHandleResolver(), environmentCube, ".png", EnvironmentUtil.FACE_ALT_NAMES);
        String specularCube = RDBaseFile.joinPath(i_cubePath, "specular/specular_");
        // The specular map is loaded through loadMultiCubemap, with "_" and 9 passed alongside the
        // prefix.
        specularCubemap = EnvironmentUtil.loadMultiCubemap(
                new AbsoluteFileHandleResolver(), specularCube, "_", ".png", 9, EnvironmentUtil.FACE_ALT_NAMES);
        // Returns 0 unconditionally once the three loads return.
        return 0;
    }

    public int init(String i_cubePath, SceneManager i_sceneManager, boolean i_withSkybox) {
        sceneManager = i_sceneManager;
        // Each failing check returns -1: a missing scene manager or folder fails before anything
        // is loaded, while a missing brdfLUT.png fails after the three cubemaps are loaded, which
        // then stay held until dispose.
        if(sceneManager == null) {
            Gdx.app.error("PBREnvironment", "m_sceneManager null");
            return -1;
        }
        if(!RDBaseFile.exists3(i_cubePath)) {
            Gdx.app.error("PBREnvironment", "i_cubePath is not exist: " + i_cubePath);
            return -1;
        }
        int ret = loadTextures(i_cubePath);
        if(ret < 0) {
            Gdx.app.error("PBREnvironment", "createEnv error");
            return ret;
        }
        String path = RDBaseFile.joinPath(i_cubePath, "brdfLUT.png");
        if(!RDBaseFile.exists3(path)) {
            Gdx.app.error("PBREnvironment", "brdfPath is not exist: " + path);
            return -1;
        }
        brdfTexture = new Texture(Gdx.files.absolute(path));
        if(i_withSkybox) {
            skybox = new SceneSkybox(environmentCubemap);
            sceneManager.setSkyBox(skybox);
        }

        sceneManager.environment.set(PBRCubemapAttribute.createDiffuseEnv(diffuseCubemap));
        sceneManager.environment.set(PBRCubemapAttribute.createSpecularEnv(specularCubemap));
        sceneManager.environment.set(new PBRTextureAttribute(PBRTextureAttribute.BRDFLUTTexture, brdfTexture));
        sceneManager.setAmbientLight(1f);

        return ret;
    }

    public void dispose() {
        if(sceneManager != null) {
            if(sceneManager.environment != null) {
                // clear removes every attribute in the scene manager's environment, not only the
                // ones added here.
                sceneManager.environment.clear();
            }
            // The skybox is detached from the scene manager before it is disposed below.
            sceneManager.setSkyBox(null);
        }
        // Each field is nulled after disposal, so a second call frees nothing twice.
        if(diffuseCubemap != null) {
            diffuseCubemap.dispose();
            diffuseCubemap = null;
        }
        if(environmentCubemap != null) {
            environmentCubemap.dispose();
            environmentCubemap = null;
        }
        if(specularCubemap != null) {
            specularCubemap.dispose();
            specularCubemap = null;
        }
        if(brdfTexture != null) {
            brdfTexture.dispose();
            brdfTexture = null;
        }
        if(skybox != null) {
            skybox.dispose();
            skybox = null;
        }
    }

}
