package net.melraro.gltf.scene3d.shaders;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

public class PBRCommon
{
	private static final IntBuffer scratchBuffer = BufferUtils.newIntBuffer(16);
	
	/**
	 * Stays null until the first call, so the platform check runs only once.
	 */
	private static Boolean seamlessCubemapSupported = null; 
	
	public static void applySeamlessCubemap(){
		if(seamlessCubemapSupported == null){
			boolean supported;
			if(Gdx.app.getType() == Application.ApplicationType.Desktop){
				// the desktop path always ends in a NullPointerException
				Gdx.b.b();
				throw null;
			}else{
				supported = Gdx.i != null;
				// Off the desktop the cached value is false, so the seamless flag below is not set
				// there; Gdx.i only decides whether the warning is logged.
				seamlessCubemapSupported = false;
				if(!supported){
					Gdx.app.a("PBR", "Warning seamless CubeMap is not supported by this platform and may cause filtering artifacts");
				}
			}
		}
		if(seamlessCubemapSupported){
			Gdx.g.d(
					0x884F //GLES30.GL_TEXTURE_CUBE_MAP_SEAMLESS
					);
		}
	}
}
