/*
 * Callback that receives a comment, its list position and whether its sub-comments should expand.
 */
package com.alvevo.wedding.dynamic.ui;

import com.alvevo.wedding.dynamic.model.CommentDetailBean;

import org.jetbrains.annotations.NotNull;

public interface SubCommentMoreListener {

   void onSubCommentMore(@NotNull CommentDetailBean comment, int position, boolean expand);
}
