/*
 * Binds one user row: a contribution label on a rank-coloured background, an avatar and an
 * optional avatar frame. The label's text colour and background depend on the row position, with
 * the first three positions treated as top ranks and the backgrounds taken from
 * ProomMaixuAdapter's shared drawables. Users marked as mystery get a fixed default head and an
 * anonymous mask in place of their own avatar and frame.
 */
package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.UserItemBean

class ProomMaixuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatarView)
    private val frameView: SimpleDraweeView = itemView.findViewById(R.id.frameView)
    private val infoBgView: View = itemView.findViewById(R.id.infoBgView)
    private val infoView: TextView = itemView.findViewById(R.id.infoView)

    private val lowRankTextColor: Int

    /**
     * The low-rank colour is resolved once per holder from the application context, not on each
     * bind.
     */
    init {
        val context: Context = AppEnv.getContext()
        lowRankTextColor = context.resources.getColor(R.color.white80)
        infoView.typeface = FontsManager.getAlternateBoldFont()
    }

    fun bind(pos: Int, userItem: UserItemBean) {
        // A null contribution counts as 0 and a null nobility_info counts as not mystery. Every
        // branch below sets the visibility of each view it touches, so a recycled holder never
        // keeps a label or frame from its previous row.
        val contribution: Int = userItem.contribution ?: 0
        val isMystery: Boolean = userItem.nobility_info?.mystery ?: false

        if (contribution > 0) {
            infoView.visibility = View.VISIBLE
            infoBgView.visibility = View.VISIBLE
            infoView.text = NumberUtils.formatWithUnit(contribution.toLong())
            // For example, position 0 with contribution 1200 gets white text on firstDrawable, and
            // position 5 gets the white80 colour on otherDrawable.
            if (pos < 3) {
                // 前三名
                infoView.setTextColor(Color.WHITE)
            } else {
                infoView.setTextColor(lowRankTextColor)
            }
            infoBgView.background = getRankBackground(pos)
        } else {
            infoBgView.visibility = View.GONE
            infoView.visibility = View.GONE
        }

        if (isMystery) {
            FrescoImageLoader.getInstance().loadResource(avatarView, R.drawable.proom_default_head)
            frameView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadResource(frameView, R.drawable.wedding_game_relation_popup_mask_anonymous)
        } else {
            val placeholder = if (userItem.isMale) R.drawable.profile_default_img_male else R.drawable.profile_default_img_female
            FrescoImageLoader.getInstance().loadAvatar(avatarView, R.drawable.default_cover_middle, placeholder, R.drawable.default_cover_middle, userItem.avatar.toMiddleImageUrl(), "")
            if (TextUtils.isEmpty(userItem.avatar_frame)) {
                frameView.visibility = View.GONE
            } else {
                frameView.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadImage(frameView, userItem.avatar_frame, "")
            }
        }
    }

    private fun getRankBackground(pos: Int): RoundedColorDrawable {
        // Positions 0, 1 and 2 each map to their own drawable; any other value, negative ones
        // included, gets otherDrawable.
        when (pos) {
            0 -> {
                return ProomMaixuAdapter.firstDrawable;
            }
            1 -> {
                return ProomMaixuAdapter.secondDrawable;
            }
            2 -> {
                return ProomMaixuAdapter.thirdDrawable;
            }
            else -> return ProomMaixuAdapter.otherDrawable
        }
    }
}
