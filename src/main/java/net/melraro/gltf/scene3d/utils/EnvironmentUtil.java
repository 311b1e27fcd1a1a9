/*
 * Loads cube maps from face images whose paths join a prefix, a face name and an extension. The
 * three name arrays list faces in the +X, −X, +Y, −Y, +Z, −Z order the Cubemap constructor takes,
 * so any of them works as names.
 */
package net.melraro.gltf.scene3d.utils;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Texture;

public class EnvironmentUtil
{
	public static final String [] FACE_NAMES = new String[]{"right", "left", "top", "bottom", "front", "back"};
	public static final String [] FACE_SHORT_NAMES = new String[]{"px", "nx", "py", "ny", "pz", "nz"};
	public static final String [] FACE_ALT_NAMES = new String[]{"posx", "negx", "posy", "negy", "posz", "negz"};
	
	public static Cubemap loadMultiCubemap(FileHandleResolver resolver, String prefix, String separator, String extension, int count, String [] names){
		FileHandle [] handles = new FileHandle[count * 6];
		for(int i=0 ; i<count ; i++){
			for(int j=0 ; j<6 ; j++){
				// Paths are grouped by layer, six per layer: prefix "sky_", separator "_",
				// extension ".png", layer 1 and face "nx" give sky_nx_1.png at index 7.
				handles[i*6+j] = resolver.resolve(prefix + names[j] + separator + i + extension);
			}
		}
		
		FacedMultiCubemapData data = new FacedMultiCubemapData(handles, count);

		Cubemap cubemap = new Cubemap(data);
		// Mipmap minification, because each layer is uploaded as a mip level of the cubemap.
		cubemap.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
		
		return cubemap;
	}
	public static Cubemap loadCubemap(FileHandleResolver resolver, String prefix, String extension, String [] names){
		Cubemap cubemap = new Cubemap(
				resolver.resolve(prefix + names[0] + extension),
				resolver.resolve(prefix + names[1] + extension),
				resolver.resolve(prefix + names[2] + extension),
				resolver.resolve(prefix + names[3] + extension),
				resolver.resolve(prefix + names[4] + extension),
				resolver.resolve(prefix + names[5] + extension)
				);
		cubemap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return cubemap;
	}
}
