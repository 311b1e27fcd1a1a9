/*
 * JSON-mapped scene description: fromJson and toJson convert through MTJSONUtils and turn any
 * failure into a logged null, and the accessors expose the fields GLTFContext reads: g through
 * getPath, f through isVisible, c through getPosition, and d through copyColorTo.
 */
package net.melraro.gdxImpl;

import com.mediatools.base.MTJSONUtils;
import com.mediatools.ogre.edit.EDSceneItemInfo;
import com.mediatools.utils.MTUtils;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.List;

public class GXSceneManagerInfo {

    /**
     * Has no fields, so it carries nothing from the JSON.
     */
    public static class MTPosition {
    }

    // Serialized by field name; the field names are the JSON keys.
    public static class MTColor {
        public float a = 0.0f;
        public float b = 0.0f;
        public float c = 0.0f;
        public float d = 0.0f;
    }

    // Serialized by field name; the field names are the JSON keys.
    public String a = "1.0";
    public String b = "";
    public MTPosition c;
    public float e = 0.0f;
    public MTColor d;
    public boolean f = false;
    public String g = "";
    public List<EDSceneItemInfo> h = new ArrayList<EDSceneItemInfo>();

    public static GXSceneManagerInfo fromJson(String json) {
        // Input failing MTUtils.isValidString returns null before any parsing; callers must handle
        // null from either path.
        if (!MTUtils.isValidString(json)) {
            return null;
        }
        GXSceneManagerInfo result = null;
        try {
            // Any exception thrown while parsing is caught, logged and turned into null.
            result = MTJSONUtils.fromJson(json, GXSceneManagerInfo.class);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
            LogDebug.e("GXSceneManagerInfo", "deserialGameInfo failed");
        }
        return result;
    }

    public static String toJson(GXSceneManagerInfo sceneInfo) {
        if (sceneInfo == null) {
            return null;
        }
        String result = null;
        try {
            result = MTJSONUtils.toJson(sceneInfo);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
            LogDebug.e("GXSceneManagerInfo", "serialGameInfo failed");
        }
        return result;
    }

    public void copyColorTo(MTColor newColor) {
        // Copies component by component so the target never aliases d; with no color in the data
        // the target keeps its current values.
        if (d != null) {
            newColor.a = d.a;
            newColor.b = d.b;
            newColor.c = d.c;
            newColor.d = d.d;
        }
    }

    public String getPath() {
        return g;
    }

    public MTPosition getPosition() {
        return c;
    }

    public boolean isVisible() {
        return f;
    }

    public void setVisible(boolean i_visible) {
        f = i_visible;
    }

    public void setPath(String i_path) {
        g = i_path;
    }

    public void setName(String i_name) {
        b = i_name;
    }
}
