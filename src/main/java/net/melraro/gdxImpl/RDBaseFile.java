/*
 * File-path helpers: an existence check and a separator-aware join.
 */
package net.melraro.gdxImpl;

import java.io.File;

public class RDBaseFile {

    public static boolean exists3(String i_path)
    {
        File f = new File(i_path);
        return f.exists();
    }

    public static String joinPath(String i_basePath, String i_fileName)
    {
        String path;
        String split = File.separator;
        // Either the platform separator or "/" counts, so /a with b and /a/ with b both give /a/b.
        if (i_basePath.endsWith(split) || i_basePath.endsWith("/")) {
            path = i_basePath + i_fileName;
        } else {
            path = i_basePath + split + i_fileName;
        }
        return path;
    }

}
