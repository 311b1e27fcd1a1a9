/*
 * Describes one resource entry read from JSON, with name, path, type, enabled flag and file names,
 * which MTJSONUtils.fromJson fills into the public fields.
 */
package net.melraro.gdxImpl;

import com.mediatools.base.MTJSONUtils;
import com.mediatools.utils.MTUtils;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.List;

public class RDResourceInfo {
    public String name = "";
    public String path = "";
    public String type = "";
    public boolean enabled = false;
    public List<String> fileNames = new ArrayList<>();

    /**
     * Returns null both for a string that MTUtils.isValidString rejects and for content that fails
     * to deserialize; the exception is printed and logged rather than thrown.
     */
    public static RDResourceInfo parse(String content){

        if(!MTUtils.isValidString(content))
            return null;

        RDResourceInfo info = null;
        try {
            info =  MTJSONUtils.fromJson(content,RDResourceInfo.class);
        }catch (Exception e){
            e.printStackTrace();
            LogDebug.e("RDResourceInfo","deserialGameInfo failed");
        }

        return info;

    }


    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
