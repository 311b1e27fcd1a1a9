/*
 * FloatAttribute subclass that registers five attribute type aliases, Metallic, Roughness,
 * NormalScale, OcclusionStrength and ShadowBias, each getting its own bit from Attribute.register
 * when the class loads.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;

public class PBRFloatAttribute extends FloatAttribute {
    public final static long k = Attribute.register("Metallic");

    public final static long l = Attribute.register("Roughness");

    public final static long m = Attribute.register("NormalScale");

    public final static long n = Attribute.register("OcclusionStrength");

    public final static long o = Attribute.register("ShadowBias");
    
    protected PBRFloatAttribute() {super(0, 0f);}
}
