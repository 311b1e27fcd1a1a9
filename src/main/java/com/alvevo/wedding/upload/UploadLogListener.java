/*
 * Callback for the end of one log upload: failure with an optional message, or success.
 */
package com.alvevo.wedding.upload;

import org.jetbrains.annotations.Nullable;

public interface UploadLogListener {
    void onUploadFailed(@Nullable String msg);

    void onUploadSuccess();
}
