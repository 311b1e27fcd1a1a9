/*
 * Result callback giving a success flag and an error number that may be null.
 */
package com.alvevo.wedding.proom.watch.ui;

import org.jetbrains.annotations.Nullable;

public interface ProomApplyListener {
    
    void onApplyResult(@Nullable Integer errno, boolean isSuccess);

}
