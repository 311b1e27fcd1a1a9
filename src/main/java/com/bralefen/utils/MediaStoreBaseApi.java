package com.bralefen.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * openInputStream and saveBitmap may return null, so callers must check. copyToFile and
 * saveBitmap report failure by throwing IOException.
 */
public interface MediaStoreBaseApi   {

    void copyToFile(@NotNull Uri contentUri, @NotNull File destFile) throws IOException;

    @Nullable
    InputStream openInputStream(@NotNull Uri contentUri) throws FileNotFoundException;

    @Nullable
    Uri saveBitmap(
            @NotNull MediaStoreCompat.DIR_TYPE type,
            @NotNull String displayName,
            @NotNull Bitmap bitmap,
            @NotNull Bitmap.CompressFormat format,
            int quality,
            boolean deleteSourceAfterSuccess) throws IOException;

}
