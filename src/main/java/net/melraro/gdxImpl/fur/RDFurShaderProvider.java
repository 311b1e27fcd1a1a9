package net.melraro.gdxImpl.fur;

import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;

/** Shader provider of the fur materials: libGDX's default shaders built from the given config. */
public class RDFurShaderProvider extends DefaultShaderProvider {
    public RDFurShaderProvider(DefaultShader.Config config) {
        super(config);
    }
}
