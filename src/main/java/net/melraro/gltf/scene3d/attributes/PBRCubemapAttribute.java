/*
 * Registers two attribute types for the PBR environment cubemaps and adds them to
 * CubemapAttribute's accepted mask. The factory methods pair each type with a cubemap, ready to
 * set on an environment.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.CubemapAttribute;

/** The PBR environment cubemaps: diffuse (irradiance) and specular (prefiltered radiance). */
public class PBRCubemapAttribute extends CubemapAttribute {
    public final static long DiffuseEnv = Attribute.register("DiffuseEnvSampler");
    public final static long SpecularEnv = Attribute.register("SpecularEnvSampler");

    static {
        // CubemapAttribute's constructor throws for types outside Mask, so these bits must be
        // added before any instance is made.
        Mask |= DiffuseEnv | SpecularEnv;
    }

    public PBRCubemapAttribute(long type, Cubemap cubemap) {
        super(type, cubemap);
    }

    public static PBRCubemapAttribute createDiffuseEnv(Cubemap cubemap) {
        return new PBRCubemapAttribute(DiffuseEnv, cubemap);
    }

    public static PBRCubemapAttribute createSpecularEnv(Cubemap cubemap) {
        return new PBRCubemapAttribute(SpecularEnv, cubemap);
    }
}
