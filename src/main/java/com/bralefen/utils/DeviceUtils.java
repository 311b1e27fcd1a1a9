/*
 * Static device facts: the model name with null replaced by "", a manufacturer check, and
 * dp-to-pixel conversion using the given context's density.
 */
package com.bralefen.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static final String model = Build.MODEL == null ? "" : Build.MODEL;

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
