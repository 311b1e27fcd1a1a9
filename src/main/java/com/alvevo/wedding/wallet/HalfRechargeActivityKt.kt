/*
 * Picks the recharge title string for a call or a match: the voice string when isVoice is true and
 * the video string otherwise. JvmName fixes the Java class name.
 */
@file:JvmName("HalfRechargeActivityKt")

package com.alvevo.wedding.wallet

import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R

fun getCallTitle(isVoice: Boolean): String = if (isVoice) {
    StringUtils.getString(R.string.recharge_title_voice_call)
} else {
    StringUtils.getString(R.string.recharge_title_video_call)
}

fun getMatchTitle(isVoice: Boolean): String = if (isVoice) {
    StringUtils.getString(R.string.recharge_title_voice_match)
} else {
    StringUtils.getString(R.string.recharge_title_video_match)
}
