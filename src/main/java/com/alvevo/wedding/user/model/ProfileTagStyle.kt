/*
 * Text color and background Drawable; ProfileTagItem holds one per tag state.
 */
package com.alvevo.wedding.user.model

import android.graphics.drawable.Drawable

data class ProfileTagStyle(val textColor:Int,val bgDrawable:Drawable)
