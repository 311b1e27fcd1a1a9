package com.bralefen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip archive into targetDir; synchronized on the class, so only one
 * extraction runs at a time across all callers.
 */
public class ZipUtils {
    public static synchronized void unzip(String zipFile, String targetDir) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;

        while ((zipEntry = inZip.getNextEntry()) != null) {
            String szName;

            szName = zipEntry.getName();

            // Any entry whose name contains "../" is skipped entirely; its content is never
            // written.
            if (szName.contains("../")) {
                continue;
            }
            try{
                FileUtils.ensureDirectory(new File(targetDir + szName).getParent());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (zipEntry.isDirectory()) {

                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(targetDir + File.separator + szName);
                folder.mkdirs();

            } else {
                // read() below returns -1 at the end of the current entry, not of the whole
                // archive, so each file receives only its own bytes.
                File file = new File(targetDir + File.separator + szName);
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
    }
}
