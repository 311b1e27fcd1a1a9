/*
 * Two string helpers: one strips every character outside the range U+4E00 to U+9FA5, so "ab中文1"
 * becomes "中文", and one reads a formatted string resource, giving "" when AppEnv has no context.
 */
package com.bralefen.utils;

import com.bralefen.env.AppEnv;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * 保留汉字
     */
    public static String keepChineseOnly(String str) throws PatternSyntaxException {
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.replaceAll("").trim();
    }

    public static String getString(int resId, Object... formatArgs) {
        if (AppEnv.getContext() != null) {
            return AppEnv.getContext().getString(resId, formatArgs);
        }
        return "";
    }
}
