/*
 * Registers the BRDF lookup-table texture type and adds it to TextureAttribute's accepted mask.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

/** PBR textures of the environment: the BRDF lookup table. */
public class PBRTextureAttribute extends TextureAttribute {
    public final static long BRDFLUTTexture = Attribute.register("brdfLUTSampler");

    static {
        // TextureAttribute's constructor rejects types outside Mask, so this must run first.
        Mask |= BRDFLUTTexture;
    }

    public PBRTextureAttribute(long type, Texture texture) {
        super(type, texture);
    }
}
