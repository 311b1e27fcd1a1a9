/*
 * Shows a full-width row of two equally sized banner images in a staggered grid. Each image opens
 * an in-app web page when tapped, and every tap is reported. The constructor sizes both images
 * once from the screen's shorter side, so binding only sets image URIs and click listeners.
 * updateItemView needs a feed with at least two elements, otherwise it clears both slots.
 */
package com.alvevo.wedding.home.ui

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.BlindDateMiniBannerBinding
import com.alvevo.wedding.live.model.BannerElementBean
import com.alvevo.wedding.live.model.MiniBannerFeedBean
import com.alvevo.wedding.statistics.EventManager

class MiniBannerViewHolder(private val binding: BlindDateMiniBannerBinding, private val source: String?) : BaseViewHolder(binding.root) {

    init {
        // Reuses the grid's layout params when the inflated root already has them. Otherwise it
        // installs new match-width, wrap-height params so that the full-span flag below has an
        // object to set.
        val lp = if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
        } else {
            val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
            )
            binding.root.layoutParams = layoutParams

            layoutParams
        }

        // Full span makes this row cross every column of the staggered grid instead of filling a
        // single cell.
        lp.isFullSpan = true

        // two banners side by side, 167:80 aspect ratio
        val photoItemWidth =
            (DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(40f)) / 2
        // Worked example: with a shorter side of 1080 px and dpToPx(40f) returning 120, the width
        // is (1080 - 120) / 2 = 480 and the height is 480 * 80 / 167 = 229.9, which truncates to
        // 229.
        val photoItemHeight =
            (photoItemWidth.toFloat() * 80f / 167).toInt()
        // When the layout params are null, the safe call skips sizing and that image keeps its
        // inflated size.
        binding.photoOne.layoutParams?.let { params ->
            params.width = photoItemWidth
            params.height = photoItemHeight
        }
        binding.photoTwo.layoutParams?.let { params ->
            params.width = photoItemWidth
            params.height = photoItemHeight
        }
    }

    fun updateItemView(feedInfoBean: MiniBannerFeedBean) {
        val elements = feedInfoBean.banner.elements
        // With fewer than two elements both views are cleared, along with their click actions.
        // Elements beyond the second are ignored.
        if (elements == null || elements.size <= 1) {
            // The cast selects the String overload of setImageURI, because a bare null would be
            // ambiguous against the Uri overload.
            binding.photoOne.setImageURI(null as String?)
            binding.photoTwo.setImageURI(null as String?)
            binding.photoOne.setOnClickListener(null)
            binding.photoTwo.setOnClickListener(null)
            return
        }
        bindBannerElement(binding.photoOne, elements[0], source)
        bindBannerElement(binding.photoTwo, elements[1], source)
    }

    private fun bindBannerElement(
        view: SimpleDraweeView,
        ele: BannerElementBean,
        source: String?
    ) {
        FrescoImageLoader.getInstance().loadImage(view, ele.image, "mini_banner")
        // The listener captures this element, so each rebind replaces the listener left by the
        // previous element.
        view.setOnClickListener {
            val target = ele.target
            // An empty or null target skips navigation, but the click is still reported below.
            if (!target.isNullOrEmpty()) {
                JumpUtils
                    .createH5Inner(target)
                    .setUserId(UserUtils.getUid())
                    .setImmerse(false)
                    .dispatch(AppEnv.getContext())
            }
            EventManager.reportBannerClick(source, ele.title)
        }
    }

}
