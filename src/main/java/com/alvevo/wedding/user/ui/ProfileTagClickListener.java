/*
 * Callback reporting a clicked profile tag item together with its position.
 */
package com.alvevo.wedding.user.ui;

import com.alvevo.wedding.user.model.ProfileTagItem;

import org.jetbrains.annotations.NotNull;

public interface ProfileTagClickListener {
    void onTagClick(int position, @NotNull ProfileTagItem profileTagItem);
}
