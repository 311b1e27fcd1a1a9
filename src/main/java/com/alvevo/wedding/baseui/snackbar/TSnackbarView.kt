/*
 * Backs the fuller snackbar from tsnackbar_view: bindViews looks up avatar, icon, title, content,
 * an action view, an action container and ok and cancel texts. Callers fill these through the
 * setters or the exposed getters and pick the visible parts with the visibility setters. animateIn
 * and animateOut then fade the title and action container. Every setter checks its view for null,
 * so a missing id or a call before binding leaves the view untouched.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.alvevo.wedding.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader

class TSnackbarView(context: Context, attrs: AttributeSet?) :
    TSnackbarBaseView(context, attrs) {
    private var avatarView: SimpleDraweeView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var actionView: TextView? = null
    private var actionContainer: View? = null
    private var okTitleView: TextView? = null
    private var okContentView: TextView? = null
    private var cancelView: TextView? = null

    /**
     * Fades the title from 0 to 1, and the action container only if it is VISIBLE at this moment.
     * setActionContainerVisible must therefore come before this call for the container to fade in.
     */
    override fun animateIn(delay: Int, duration: Int) {
        if (titleView != null) {
            ViewCompat.setAlpha(titleView!!, 0f)
            ViewCompat.animate(titleView!!).alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        if (actionContainer != null && actionContainer?.visibility == View.VISIBLE) {
            ViewCompat.setAlpha(actionContainer!!, 0f)
            ViewCompat.animate(actionContainer!!).alpha(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    /**
     * Same checks as animateIn in reverse; a container hidden after animateIn is left out of the
     * fade-out.
     */
    override fun animateOut(delay: Int, duration: Int) {
        if (titleView != null) {
            ViewCompat.setAlpha(titleView!!, 1f)
            ViewCompat.animate(titleView!!).alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        if (actionContainer != null && actionContainer?.visibility == View.VISIBLE) {
            ViewCompat.setAlpha(actionContainer!!, 1f)
            ViewCompat.animate(actionContainer!!).alpha(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_view
    }

    override fun bindViews() {
        avatarView = findViewById(R.id.tsnackbar_avatar)
        iconView = findViewById(R.id.tsnackbar_icon)
        titleView = findViewById(R.id.tsnackbar_title)
        contentView = findViewById(R.id.tsnackbar_content)
        actionView = findViewById(R.id.tsnackbar_action)
        actionContainer = findViewById(R.id.tsnackbar_action_container)
        okTitleView = findViewById(R.id.tsnackbar_ok_title)
        okContentView = findViewById(R.id.tsnackbar_ok_content)
        cancelView = findViewById(R.id.tsnackbar_cancel)
    }

    /**
     * Primary clicks go to actionView and secondary clicks to actionContainer; each call replaces
     * that view's earlier listener, and null removes it.
     */
    override fun setPrimaryClickListener(listener: OnClickListener?) {
        if (actionView != null) {
            actionView?.setOnClickListener(listener)
        }
    }

    override fun setSecondaryClickListener(listener: OnClickListener?) {
        if (actionContainer != null) {
            actionContainer?.setOnClickListener(listener)
        }
    }

    /**
     * The getters hand out the bound views for direct styling; they return null before bindViews
     * or when the layout lacks the id.
     */
    fun getContentView(): TextView? {
        return contentView
    }

    fun getIconView(): ImageView? {
        return iconView
    }

    fun getOkTitleView(): TextView? {
        return okTitleView
    }

    /**
     * Hiding uses GONE, so the hidden view also gives up its space in the layout.
     */
    fun setActionVisible(show: Boolean) {
        if (actionView != null) {
            actionView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun setOkContentVisible(show: Boolean) {
        if (okContentView != null) {
            okContentView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun setActionContainerVisible(show: Boolean) {
        if (actionContainer != null) {
            actionContainer?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun setCancelVisible(show: Boolean) {
        if (cancelView != null) {
            cancelView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Same loader call and key as the IM variant's avatar.
     */
    fun setAvatar(avatar: String?, defaultRes: Int) {
        if (avatarView != null) {
            FrescoImageLoader.getInstance().loadImage(avatarView, avatar, defaultRes, "snack_avatar")
        }
    }

    /**
     * Plain setText, unlike the emoji-aware content of the IM variant.
     */
    fun setContent(content: String?) {
        if (contentView != null) {
            contentView?.setText(content)
        }
    }

    fun setOkContent(okContent: String?) {
        if (okContentView != null) {
            okContentView?.setText(okContent)
        }
    }

    fun setOkTitle(okTitle: String?) {
        if (okTitleView != null) {
            okTitleView?.setText(okTitle)
        }
    }

    fun setTitle(title: String?) {
        if (titleView != null) {
            titleView?.setText(title)
        }
    }

}
