package net.melraro.gltf.scene3d.utils;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Environment;

/** Environment whose attributes are replaced in place and which can copy another environment */
public class EnvironmentCache
		extends Environment
{
	/**
	 * The index comes from attributes already present and the mask is left unchanged. An attribute
	 * of the same type must therefore already exist.
	 */
	public void setAttribute (final Attribute attribute) {
        final int idx = indexOf(attribute.type);
        attributes.set(idx, attribute);
	}

	/** Copy all the attributes from the other environment into this environment */
	public void copyFrom (Environment other) {
        // The mask and order are taken from the source as they are, so no sort is needed.
        // shadowMap is shared by reference, not copied.
        mask = other.getMask();
        attributes.clear();
		for (final Attribute attr : other)
            attributes.add(attr);
        shadowMap = other.shadowMap;
        sorted = true;
    }
}
