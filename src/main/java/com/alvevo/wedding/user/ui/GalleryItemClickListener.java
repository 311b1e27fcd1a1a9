/*
 * Callbacks for a picture list: opening or deleting a picture given as a string, and adding a new
 * one.
 */
package com.alvevo.wedding.user.ui;

import org.jetbrains.annotations.NotNull;

public interface GalleryItemClickListener {

    void onPictureClick(@NotNull String picture);
    void onAddPictureClick();
    void onPictureDelete(@NotNull String picture);

}
