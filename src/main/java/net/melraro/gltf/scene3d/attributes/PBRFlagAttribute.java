/*
 * Payload-free libGDX attribute registered as unlit; its presence alone carries the meaning, so
 * copy just creates a new instance and compareTo compares type bits only.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.g3d.Attribute;

public class PBRFlagAttribute extends Attribute{
    public final static long d = Attribute.register("unlit");
    protected PBRFlagAttribute() {
        super(d);
    }
    
    @Override
    public Attribute copy() {
        return new PBRFlagAttribute();
    }

    @Override
    public int compareTo(Attribute other) {
        return (int)(type - other.type);
    }
}
