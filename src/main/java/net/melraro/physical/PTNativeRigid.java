/*
 * Java side of a native rigid body, identified by the inherited handle, with public position,
 * velocity and mass (default 1) fields. Its native methods create the body from position, type,
 * rotation and mass, take a position plus an x, y, z, w quaternion for transform updates, and
 * release it.
 */
package net.melraro.physical;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class PTNativeRigid extends PTNativeParent {
	
	private Vector3 position = new Vector3();
	private Quaternion rotation = new Quaternion();
	private Vector3 scale = new Vector3();
	
	/**rigid body information*/
	public float posX = 0.0f;
	public float posY = 0.0f;
	public float posZ = 0.0f;
	
	public float mass = 1.0f;
	
	public float velX = 0;
	public float velY = 0;
	public float velZ = 0;
	
	private Matrix4 transform = new Matrix4();
	
	private native void nativeGetTrans(long handle);
	
	private native int nativeUpdateTrans(long handle, float x, float y, float z, 
			float qx, float qy, float qz, float qw);
	
	private native int nativeInitEx(long parent, float x, float y, float z,
			int type, float col0, float col1, float col2, 
			float rotX, float rotY, float rotZ, float mass);
	
	private native int nativeDone(long handle);
}
