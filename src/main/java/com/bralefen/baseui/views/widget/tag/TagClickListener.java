/*
 * Callback that receives the Tag whose view in an UnsetTagView was tapped.
 */
package com.bralefen.baseui.views.widget.tag;

public interface TagClickListener {
    void onTagClick(Tag tag);
}
