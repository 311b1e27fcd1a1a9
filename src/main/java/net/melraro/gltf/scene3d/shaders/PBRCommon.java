/*
 * Turns on seamless cube map filtering, checking platform support once and caching the answer in a
 * static Boolean so later calls skip the check. Off desktop, support means a GL ES 3.0 context
 * exists; without one an error is logged once and nothing is enabled.
 */
package net.melraro.gltf.scene3d.shaders;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

public class PBRCommon
{
	private static final IntBuffer scratchBuffer = BufferUtils.newIntBuffer(16);
	
	private static Boolean seamlessCubemapSupported = null; 
	
	public static void applySeamlessCubemap(){
		if(seamlessCubemapSupported == null){
			boolean supported;
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				// the desktop path always ends in a NullPointerException
				Gdx.graphics.getGLVersion();
				throw null;
			}else{
				supported = Gdx.gl30 != null;
				seamlessCubemapSupported = supported;
				if(!supported){
					Gdx.app.error("PBR", "Warning seamless CubeMap is not supported by this platform and may cause filtering artifacts");
				}
			}
		}
		if(seamlessCubemapSupported){
			Gdx.gl.glEnable(
					0x884F //GLES30.GL_TEXTURE_CUBE_MAP_SEAMLESS
					);
		}
	}
}
