/*
 * ColorAttribute subclass registered under the alias BaseColorFactor.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

public class PBRColorAttribute extends ColorAttribute{
    public final static long m = Attribute.register("BaseColorFactor");
    static {
        Mask |= m;
    }
    protected PBRColorAttribute() {
        super(m);
    }
    
}
