/*
 * Callback reporting the position of a clicked thumbnail.
 */
package com.alvevo.wedding.user.ui;

public interface GalleryThumbClickListener {
    void onThumbClick(int position);
}
