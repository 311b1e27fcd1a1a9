/*
 * Callback carrying the tapped keyword as a non-null string.
 */
package com.alvevo.wedding.search.ui;

import org.jetbrains.annotations.NotNull;

public interface OnKeywordClickListener {

    void onKeywordClick(@NotNull String keyword);

}
