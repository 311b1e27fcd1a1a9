/*
 * Top-level table that maps hobby tag keys to a text color and a rounded background for profile
 * tags. Every drawable uses one shared 18 dp corner radius. getTagStyle falls back to defaultStyle
 * for any unknown key, and highlightStyle uses the same two colors as the music entry.
 */
package com.alvevo.wedding.user.model

import android.graphics.Color
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.utils.DisplayUtils

/**
 * 关于爱好的tag
 */
val sportKey = "sport" // 运动
val foodKey = "food" // 美食
val musicKey = "music" // 音乐
val travelKey = "travel" // 旅行
val movieKey = "movie" // 影视
val bookKey = "book" // 书籍
/**
 * Converted to pixels once, when the file's top-level values are initialized.
 */
private val cornerRadius = DisplayUtils.dpToPx(18F).toFloat()

@JvmField
val defaultStyle = ProfileTagStyle(
    textColor = Color.parseColor("#333333"),
    bgDrawable = RoundedColorDrawable(cornerRadius, Color.parseColor("#F5F5F5"))
)

@JvmField
val highlightStyle = ProfileTagStyle(
    textColor = Color.parseColor("#FF5856"),
    bgDrawable = RoundedColorDrawable(cornerRadius, Color.parseColor("#33FF8E8D"))
)

/**
 * Keys are exactly the six constants above, so any other string misses this map.
 */
private val tagStyles = mapOf(
    sportKey to ProfileTagStyle(Color.parseColor("#4497f7"), RoundedColorDrawable(cornerRadius, Color.parseColor("#3369b9f9"))),
    foodKey to ProfileTagStyle(Color.parseColor("#FF8232"), RoundedColorDrawable(cornerRadius, Color.parseColor("#33FFAB75"))),
    musicKey to ProfileTagStyle(Color.parseColor("#FF5856"), RoundedColorDrawable(cornerRadius, Color.parseColor("#33FF8E8D"))),
    travelKey to ProfileTagStyle(Color.parseColor("#53C588"), RoundedColorDrawable(cornerRadius, Color.parseColor("#3383E2AF"))),
    movieKey to ProfileTagStyle(Color.parseColor("#8D71FF"), RoundedColorDrawable(cornerRadius, Color.parseColor("#33BAA9FF"))),
    bookKey to ProfileTagStyle(Color.parseColor("#FF57B2"), RoundedColorDrawable(cornerRadius, Color.parseColor("#33FF90CC"))),
)

/**
 * 按tag的key取样式，未知的key使用默认样式
 */
fun getTagStyle(key: String): ProfileTagStyle {
    // Example: "sport" returns the sport entry, while "Sport" returns defaultStyle because the
    // lookup is case-sensitive.
    return tagStyles[key] ?: defaultStyle
}

/**
 * Both getters return the same shared instances on every call, so all callers share the same
 * drawables.
 */
fun getDefaultStyle(): ProfileTagStyle = defaultStyle

fun getHighlightStyle(): ProfileTagStyle = highlightStyle

