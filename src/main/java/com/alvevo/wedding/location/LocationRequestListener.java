/*
 * Callback giving a possibly null LocationInfo together with a success flag.
 */
package com.alvevo.wedding.location;

import org.jetbrains.annotations.Nullable;

public interface LocationRequestListener {
    void onLocationResult(@Nullable LocationInfo info, boolean success);
}
