package net.melraro.physical;

import com.nativecore.utils.LogDebug;

public class PTNativeParent {

	/**handle of the native instance*/
	public long handle = 0;

	/**check the native instance is valid or not*/
	public boolean isValid(){
		// Logs on every call, and step and drawDebug call it each frame.
		LogDebug.i("BTNativeParent", "this handle " + handle + " hashcode " + this.hashCode());
		// A handle of 0 means no native instance.
		return handle != 0;
	}
}
