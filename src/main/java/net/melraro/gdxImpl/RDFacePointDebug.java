/*
 * Declares the debug hooks RDEntity calls: reset, dispose, and a per-frame updateFacePoints with
 * the parsed face mesh.
 */
package net.melraro.gdxImpl;

import net.melraro.proto.FacemeshProto;

public class RDFacePointDebug {
	public int reset(){
		throw null;
	}

	public void dispose(){
		throw null;
	}

	public int updateFacePoints(FacemeshProto.facemesh mesh){
		throw null;
	}
}
