package net.melraro.physical;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.nativecore.utils.LogDebug;

/**
 * Every native call is guarded by isValid, so after a failed init nothing reaches native code.
 */
public class PTNativeWorld extends PTNativeParent {
	
	private Vector3 vectorA = new Vector3();
	private Vector3 vectorB = new Vector3();
	private Vector3 vectorC = new Vector3();
	private PTDebugDrawer debugDrawer;
	
	/**
	 * Dispose the resources.
	 */
	public void dispose(){

		// The drawer is disposed before the native world is released.
		if(debugDrawer != null){
			debugDrawer.dispose();
			debugDrawer = null;
		}
		
		if(isValid()){
			nativeDone(handle);
		}
	}
	
	/**
	 * Release the native world.
	 */
	private native int nativeDone(long handle);
	
	
	/**
	 * Create the native world; a negative result means failure.
	 */
	private native int nativeInit();
	
	/**
	 * Build a constraint in the native world.
	 */
	private native int nativeBuildConstraint(long parent, long child, long type, String name);
	
	
	
// drawing world debug informations
	/**
	 * Open the native debug drawer.
	 */
	private native void nativeOpenDrawer(long handle); 
	
	/**
	 * Close the drawer.
	 */
	private native void nativeCloseDrawer(long handle);
	
	/**
	 * Fetch the debug drawing information.
	 */
	private native void nativeGetDrawerInfo(long handle);
	
	/**
	 * Step the world.
	 */
	private native void nativeStep(long handle, float timeStep);
	
	/**
	 * Returns a negative value on failure. A non-negative native result with the handle still 0
	 * becomes -1, so callers only need to check for < 0.
	 */
	public int init(){
		int error = this.nativeInit();
		if(error < 0){
			LogDebug.e("PTNativeWorld", "phy world init failed");
		}else{
			if(!isValid()){
				error = -1;
			}
		}
		return error;
	}
	
	public void drawDebug(Camera camera){
		if(debugDrawer != null && isValid()){
			debugDrawer.begin(camera);
			
			// Times the native fetch and the flush separately, and logs both on every call.
			long tim1 = System.currentTimeMillis();
			nativeGetDrawerInfo(handle);
			long tim2 = System.currentTimeMillis();
			
			debugDrawer.end();
			long tim3 = System.currentTimeMillis();
			LogDebug.i("PTNativeWorld", "drawer diff " + (tim2 - tim1) + " " + (tim3 - tim2) + " total " + (tim3 - tim1));
		}
	}
	
	/**
	 * Does nothing without a valid world. Disabling closes the native drawer before the Java
	 * drawer is disposed.
	 */
	public void setDebugDrawEnabled(boolean enabled){
		if(isValid()){
			if(enabled){
				if(debugDrawer == null){
					debugDrawer = new PTDebugDrawer();
					nativeOpenDrawer(handle);
				}
			}else{
				nativeCloseDrawer(handle);
		
				if(debugDrawer != null){
					debugDrawer.dispose();
					debugDrawer = null;
				}

			}
		}
	}
	
	/**
	 * Ignored until init has produced a valid handle.
	 */
	public void step(float time){
		if(isValid()){
			nativeStep(handle, time);
		}
	}


}
