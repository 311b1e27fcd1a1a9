/*
 * Shows a snackbar with avatar, title, emoji-aware content and a right-hand action, all found by
 * bindViews in tsnackbar_im_view. Setters and animations check each view for null, so a missing id
 * or a call before binding does nothing. Clicks reach the action through setSecondaryClickListener
 * and the content through setContentClickListener.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alvevo.wedding.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.input.EmojiTextView

class TSnackbarIMView(context: Context, attrs: AttributeSet?) :
    TSnackbarBaseView(context, attrs) {
    private var avatarView: SimpleDraweeView? = null
    private var titleView: TextView? = null
    private var contentView: EmojiTextView? = null
    private var actionView: TextView? = null

    /**
     * Fades the title, and the action only if it is VISIBLE right now, from 0 to 1 after delay;
     * avatar and content appear without animation. For example, animateIn(200, 300) starts at 200
     * ms and ends at 500 ms.
     */
    override fun animateIn(delay: Int, duration: Int) {
        if (titleView != null) {
            ViewCompat.setAlpha(titleView!!, 0f)
            ViewCompat.animate(titleView!!).alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        if (actionView != null && actionView?.visibility == View.VISIBLE) {
            ViewCompat.setAlpha(actionView!!, 0f)
            ViewCompat.animate(actionView!!).alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    /**
     * Mirrors animateIn, forcing alpha 1 first so each fade always starts from fully shown.
     */
    override fun animateOut(delay: Int, duration: Int) {
        if (titleView != null) {
            ViewCompat.setAlpha(titleView!!, 1f)
            ViewCompat.animate(titleView!!).alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        if (actionView != null && actionView?.visibility == View.VISIBLE) {
            ViewCompat.setAlpha(actionView!!, 1f)
            ViewCompat.animate(actionView!!).alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_im_view
    }

    override fun bindViews() {
        avatarView = findViewById(R.id.tsnackbar_im_avatar)
        titleView = findViewById(R.id.tsnackbar_im_title)
        contentView = findViewById(R.id.tsnackbar_im_content)
        actionView = findViewById(R.id.tsnackbar_im_action)
    }

    /**
     * The listener is not attached anywhere; content clicks go through setContentClickListener
     * instead.
     */
    override fun setPrimaryClickListener(listener: OnClickListener?) {
        //点击消息本身
    }

    override fun setSecondaryClickListener(listener: OnClickListener?) {
        //点击右侧
        if (actionView != null) {
            actionView?.setOnClickListener(listener)
        }
    }

    fun setContentClickListener(listener: OnClickListener?) {
        contentView?.setOnClickListener(listener)
    }

    /**
     * Hands avatar, defaultRes and the fixed key to the shared FrescoImageLoader instance.
     */
    fun setAvatar(avatar: String?, defaultRes: Int) {
        if (avatarView != null) {
            FrescoImageLoader.getInstance().loadImage(avatarView, avatar, defaultRes, "snack_avatar")
        }
    }

    /**
     * Goes through EmojiTextView.setFaceText instead of setText.
     */
    fun setContent(content: String?) {
        if (contentView != null) {
            contentView?.setFaceText(content)
        }
    }

    fun setTitle(title: String?) {
        if (titleView != null) {
            titleView?.setText(title)
        }
    }

}
