/*
 * libGDX material attribute type registered as fogEquation whose payload is a nullable Vector3;
 * comparisons use only the type bits.
 */
package net.melraro.gltf.scene3d.attributes;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.math.Vector3;

public class FogAttribute extends Attribute {
    public final static long d = Attribute.register("fogEquation");

    protected FogAttribute() {
        super(d);
    }

    public Vector3 e;

    @Override
    public Attribute copy() {
        FogAttribute copy = new FogAttribute();
        // A separate vector means edits to the copy leave the original intact.
        copy.e = e == null ? null : e.cpy();
        return copy;
    }

    @Override
    public int compareTo(Attribute other) {
        return (int)(type - other.type);
    }

}
