package com.faceunity.core.faceunity;

import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;
import com.faceunity.core.model.facebeauty.FaceBeauty;

/**
 * Stand-in for the beauty SDK's renderer (native, GPU): it keeps the face beauty model it is given
 * and draws nothing, so each frame's output has no texture and the engine hands on its source.
 * Members keep the short names the engine calls them by.
 */
public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();
    private FaceBeauty faceBeauty;

    /** The process-wide instance. */
    public static FURenderKit g() {
        return INSTANCE;
    }

    /** The face tracker. */
    public FUAIKit e() {
        return FUAIKit.g();
    }

    /** The face beauty model set by s(), or null. */
    public FaceBeauty f() {
        return faceBeauty;
    }

    /** Sets the face beauty model. */
    public void s(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    /** Renders one frame: nothing is drawn, so there is no output texture. */
    public FURenderOutputData m(FURenderInputData input) {
        return new FURenderOutputData(null);
    }

    /** Releases the models set on it. */
    public void l() {
        faceBeauty = null;
    }
}
