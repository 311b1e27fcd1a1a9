/*
 * Callback interface with two no-argument hooks, one for like and one for comment.
 */
package com.alvevo.wedding.dynamic.ui;

public interface DynamicActionListener {
   void onDynamicLike();

   void onDynamicComment();
}
