package com.bralefen.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /** Lower-case hex MD5 of the text's UTF-8 bytes; "" when text is null. */
    public static String md5(String text) {
        if (text == null) return "";
        try {
            return SecurityUtils.ByteConvertor.toHex(
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
