/*
 * Hashes a whole file in 8 KB chunks and returns the digest as 32 lower-case hex characters.
 */
package com.bralefen.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5FileUtil {

    /** Lower-case hex MD5 of the file's bytes. */
    public static String getFileMD5String(File file) throws IOException {
        // try-with-resources closes the file on every path, including read errors, which reach the
        // caller as IOException.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) md.update(buffer, 0, len);
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff stops sign extension and %02x pads to two digits: byte -1 becomes
            // "ff" rather than "ffffffff", and byte 10 becomes "0a".
            for (byte b : md.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers handle a single checked exception type.
            throw new IOException(e);
        }
    }
}
