/*
 * Computes MD5 digests of byte arrays and files and renders them as lowercase hex. Every method
 * shares one static MessageDigest and relies on digest() resetting it after each hash, so one hash
 * must finish before the next begins.
 */
package com.bralefen.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    private static MessageDigest md5Digest;
    private static String salt;

    static {
        try {
            // If MD5 is unavailable, md5Digest stays null and every hash reports failure.
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        salt = "example";
        salt = salt + "live";
        salt = salt.substring(5, salt.length() - 5);
    }

    /**
     * On any failure, including a null digest, partial state is reset and null returned, so
     * fileMd5 yields "".
     */
    private static byte[] digestFile(File file) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while ((readCount = bis.read(buffer)) != -1) {
                md5Digest.update(buffer, 0, readCount);
            }
            bis.close();
            return md5Digest.digest();
        } catch (Exception e) {
            if (md5Digest != null)
                md5Digest.reset();
            return null;
        } finally {
            try {
                if (bis != null)
                    bis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null when MD5 was unavailable at class load; md5Hex then returns null too.
     */
    public static byte[] digest(byte[] buffer) {
        if (md5Digest != null) {
            md5Digest.update(buffer);
            return md5Digest.digest();
        }
        return null;
    }

    public static String fileMd5(File file) {
        // An absent file gives "" rather than null.
        if (!file.exists())
            return "";
        byte[] digestBytes = digestFile(file);
        if (digestBytes == null)
            return "";
        return ByteConvertor.toHex(digestBytes);
    }

    public static String md5Hex(byte[] buffer)
    {
        return ByteConvertor.toHex(digest(buffer));
    }
    static class ByteConvertor {
        static final String HexChars = "0123456789abcdef";

        static String toHex(byte[] bytes) {
            if (bytes == null)
                return null;
            StringBuilder builder = new StringBuilder(2 * bytes.length);
            for (int i = 0; i < bytes.length; i++) {

                // Masking with 0xf undoes the sign extension of negative bytes: 0xAB (-85) gives
                // 10 then 11, so "ab".
                builder.append(HexChars.charAt((bytes[i] >> 4) & 0xf));
                builder.append(HexChars.charAt(bytes[i] & 0xf));
            }
            return builder.toString();
        }
    }
}
