/*
 * Callback interface notified with a non-null comment id when a comment is clicked.
 */
package com.alvevo.wedding.dynamic.ui;

import org.jetbrains.annotations.NotNull;

public interface ClickDetailCommentListener {
   void onCommentClick(@NotNull String commentId);
}
