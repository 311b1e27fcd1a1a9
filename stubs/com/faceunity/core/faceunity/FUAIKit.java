package com.faceunity.core.faceunity;

import com.faceunity.core.enumeration.FUAITypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's face tracker (native): it loads no model and tracks no faces.
 * Members keep the short names the engine calls them by.
 */
public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();
    private final Map<FUAITypeEnum, String> bundles = new HashMap<>();
    private int deviceLevel;
    private boolean faceDelayLeave;

    /** The process-wide instance. */
    public static FUAIKit g() {
        return INSTANCE;
    }

    /** Loads an AI model bundle of the given type. */
    public void k(String path, FUAITypeEnum type) {
        bundles.put(type, path);
    }

    /** Sets the device level. */
    public void c(int level) {
        deviceLevel = level;
    }

    public void e(boolean enable) {
        faceDelayLeave = enable;
    }

    /** Confidence of the tracked face at index; no face is tracked, so 0. */
    public float f(int index) {
        return 0f;
    }

    /** Number of tracked faces: none. */
    public int j() {
        return 0;
    }

    /** Releases the loaded bundles. */
    public void l() {
        bundles.clear();
    }
}
