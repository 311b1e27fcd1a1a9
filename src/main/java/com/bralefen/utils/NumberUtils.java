/*
 * Turns counts, cent amounts and strings into display or numeric values. formatShort and
 * formatWithUnit cap counts at 9,999,000 and show counts of 10000 and up in the "w" unit with two
 * truncated decimals, and formatShort trims those decimals further; the parse helpers swap
 * failures for a default.
 */
package com.bralefen.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * Resolved once at class load; if AppEnv has no context then, it stays empty.
     */
    public static final String unitYi = StringUtils.getString(R.string.c);
    public static final String unitW = StringUtils.getString(R.string.unit_w);

    public static String formatShort(long num) {
        String formatNum = formatNumber(num, unitYi, "w", 9999 * 1000);
        // Drops the decimals, keeping only the last character (the unit), when they start with 0
        // or the text exceeds five characters: 10500 gives "1.05w" then "1w", 123456 gives
        // "12.34w" then "12w", but 12345 stays "1.23w".
        if (formatNum.contains(".0") || (formatNum.contains(".") && formatNum.length() > 5)) {
            return formatNum.substring(0, formatNum.indexOf(".")) + formatNum.substring(formatNum.length() - 1);
        }
        return formatNum;
    }

    /**
     * 格式化数字有单位 unitYi- 亿， 万字
     */
    public static String formatWithUnit(long num) {
        return formatNumber(num, unitYi, "w", 9999 * 1000);
    }

    public static String formatMoney(long price) {
        DecimalFormat df = new DecimalFormat("0.00");
        // price is in hundredths: 12345 formats as "123.45".
        BigDecimal amount = BigDecimal.valueOf(price, 2);

        return String.valueOf(df.format(amount));
    }

    public static String formatNumber(long num, String unit100000000, String unit10000, long maxNum) {
        BigDecimal bigDecimal;
        if (num > maxNum) {
            num = maxNum;
        }
        if (num >= 100000000) {
            bigDecimal = new BigDecimal(String.valueOf(num / 100000000d));
            return "" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN) + unit100000000;
        } else if (num >= 10000) {
            bigDecimal = new BigDecimal(String.valueOf(num / 10000d));
            return "" + bigDecimal.setScale(2, BigDecimal.ROUND_DOWN) + unit10000;
        } else {
            return String.valueOf(num);
        }
    }

    public static float parseFloatOr(String s, float def) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static int parseIntOr(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLongOr(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }
}
