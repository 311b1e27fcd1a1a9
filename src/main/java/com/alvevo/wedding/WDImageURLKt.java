package com.alvevo.wedding;

import android.text.TextUtils;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class WDImageURLKt {
    /**
     * Null or empty url gives null, never "". When the check on "_middle" fails the result is url
     * + "_middle"; otherwise url comes back unchanged.
     */
    @Nullable
    public static final String toMiddleImageUrl(@Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url != null && StringsKt.f(url, "_middle", false, 2, null)) {
                return url;
            } else {
                return url + "_middle";
            }
        } else {
            return null;
        }
    }

    /**
     * Same rule as toMiddleImageUrl, using "_small".
     */
    @Nullable
    public static final String toSmallImageUrl(@Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url != null && StringsKt.f(url, "_small", false, 2, null)) {
                return url;
            } else {
                return url + "_small";
            }
        } else {
            return null;
        }
    }

    /**
     * Same rule as toMiddleImageUrl, using "_large".
     */
    @Nullable
    public static final String toLargeImageUrl(@Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url != null && StringsKt.f(url, "_large", false, 2, null)) {
                return url;
            } else {
                return url + "_large";            }
        } else {
            return null;
        }
    }

    /**
     * Same rule as toMiddleImageUrl, using "_origin".
     */
    @Nullable
    public static final String toOriginImageUrl(@Nullable String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url != null && StringsKt.f(url, "_origin", false, 2, null)) {
                return url;
            } else {
                return url + "_origin";
            }
        } else {
            return null;
        }
    }
}
