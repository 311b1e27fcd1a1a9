/*
 * Callback interface for comment interactions: acting on or replying to a comment by feed id,
 * requesting more comments for a position, and clicking a sub-comment bean.
 */
package com.alvevo.wedding.dynamic.ui;

import com.alvevo.wedding.dynamic.model.CommentDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClickDynamicCommentListener {
   void onCommentAction(@NotNull String feedId, @Nullable String commentId, @Nullable String nickname, int position);

   void onCommentReply(@NotNull String feedId, @Nullable Integer position, @Nullable String commentId);

   void onCommentMore(int position);

   void onSubCommentClick(@NotNull CommentDetailBean comment, int position);
}
