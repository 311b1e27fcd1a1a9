package com.alvevo.wedding.utils

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.live.model.LiveTypeBean

/**
 * Background of a multi-guest room: the angel room has its own, every other type the common one.
 */
@DrawableRes
fun getLiveBackground(type: Int?) = if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
    R.drawable.bg_live_room_angel
} else {
    R.drawable.bg_live_room
}

/**
 * Only the two exclusive types get their own tag. Null or any other type falls back to the solo
 * videochat mipmap.
 */
@DrawableRes
fun getLiveTypeIconRes(type: Int?) = when (type) {
    LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> R.drawable.bg_live_tag_me
    LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> R.drawable.bg_live_tag_me_voice
    else -> R.mipmap.room_tag_videochat_solo_1
}

/**
 * True only for the two exclusive types, and false for null. Keep this in step with
 * getLiveTypeIconRes and setExclusiveTypeIcon.
 */
fun isExclusiveType(type: Int?): Boolean {
    return type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value || type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
}

/**
 * Every branch sets visibility, so a reused view never keeps a stale icon. Null or any
 * non-exclusive type hides the view with GONE, so it takes no space.
 */
fun setExclusiveTypeIcon(imageView: ImageView, type: Int?) {
    when (type) {
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.room_tag_big_hot_solo)
        }
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.bg_exclusive_voice_type)
        }
        else -> imageView.visibility = View.GONE
    }
}

/**
 * Same contract for the multi-person types: each listed type sets both visibility and image, and
 * everything else hides the view.
 */
fun setMultipleTypeIcon(sdvTypeView: ImageView, type: Int?) {
    when (type) {
        LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> {
            sdvTypeView.visibility = View.VISIBLE
            sdvTypeView.setImageResource(R.drawable.room_tag_big_hot_multi)
        }
        LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
        -> {
            sdvTypeView.visibility = View.VISIBLE
            sdvTypeView.setImageResource(R.drawable.room_tag_chat)
        }
        LiveTypeBean.LIVE_TYPE_MEET.value,
        -> {
            sdvTypeView.visibility = View.VISIBLE
            sdvTypeView.setImageResource(R.drawable.bg_live_tag_meet)
        }
        LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value,
        -> {
            sdvTypeView.visibility = View.VISIBLE
            sdvTypeView.setImageResource(R.drawable.room_tag_encrypt)
        }
        LiveTypeBean.LIVE_TYPE_YULE.value -> {
            sdvTypeView.visibility = View.VISIBLE
            sdvTypeView.setImageResource(R.drawable.room_tag_entertainmentroom)
        }
        else -> {
            sdvTypeView.visibility = View.GONE
        }
    }
}

fun isMeetOrYuleType(type: Int?): Boolean {
    return type == LiveTypeBean.LIVE_TYPE_MEET.value || type == LiveTypeBean.LIVE_TYPE_YULE.value
}

/**
 * Allow-list of the types this build can enter. Any other type, null included, shows an upgrade
 * toast as a side effect and returns false.
 */
fun checkLiveTypeEnterable(type: Int?): Boolean {
    return when (type) {
        LiveTypeBean.LIVE_TYPE_NORMAL.value,
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value,
        LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
        LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
        LiveTypeBean.LIVE_TYPE_MEET.value,
        LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value,
        LiveTypeBean.LIVE_TYPE_YULE.value,
        -> true

        else -> {
            ToastUtils.showShortToast(AppEnv.getContext(), "新玩法需要升级后才可进入房间哦～")
            false
        }
    }
}

fun isGroupType(type: Int?): Boolean {
    return type == LiveTypeBean.LIVE_TYPE_GROUP.value
}
