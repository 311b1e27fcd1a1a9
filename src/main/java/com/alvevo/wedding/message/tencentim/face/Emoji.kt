package com.alvevo.wedding.message.tencentim.face

import android.graphics.Bitmap

/**
 * One emoji: code is its text token, such as "[smile]", and icon the image shown for it.
 */
class Emoji(val code: String, val icon: Bitmap)
