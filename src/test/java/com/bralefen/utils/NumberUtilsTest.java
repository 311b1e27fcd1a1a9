/*
 * Checks that NumberUtils.formatMoney turns a long amount into a two-decimal string without losing
 * the last two digits.
 */
package com.bralefen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void formatMoneyKeepsTheCentsOfALargeBalance() {
        // 1234567891 gives 12345678 before the point and 91 after it, with no grouping separators.
        assertEquals("12345678.91", NumberUtils.formatMoney(1234567891L));
    }
}
