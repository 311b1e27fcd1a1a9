/*
 * Full-width grid banner with up to three image tiles. The init block forces the item to span both
 * grid columns and gives each tile a click handler that reports an event and dispatches an in-app
 * link. bind decides from hasCp and hasGroup how many tiles are visible, then sizes the visible
 * ones from the shorter screen side and loads a local drawable into each. Tile sizes are set again
 * on every bind, so a recycled holder picks up the current layout.
 */
package com.alvevo.wedding.home.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.BlindDateCpBannerBinding
import com.alvevo.wedding.live.model.CPMatchBannerBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserManager

class CPMatchBannerViewHolder(
    private val binding: BlindDateCpBannerBinding,
) : BaseViewHolder(binding.root) {
    /**
     * Click handlers are set once here, not in bind, because each tile's target does not depend on
     * the bean.
     */
    init {
        val layoutParams =
            if (binding.root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
            } else {
                val params: StaggeredGridLayoutManager.LayoutParams =
                    StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                binding.root.layoutParams = params
                params
            }
        layoutParams.isFullSpan = true

        binding.photoTwo.setOnClickListener {
            EventManager.reportEventValue("1v1_video_click", "1v1_video_jiaoyou_supei${UserManager.getEventSuffix()}")
            JumpUtils.createH5Inner("alvevo://alvevo.com/goto/cp_match")
                .dispatch(AppEnv.getContext())
        }

        binding.photoOne.setOnClickListener {
            EventManager.reportEventValue("1v1_voice_click", "1v1_voice_jiaoyou_supei${UserManager.getEventSuffix()}")
            JumpUtils.createH5Inner("alvevo://alvevo.com/goto/cp_match?is_voice=1")
                .dispatch(AppEnv.getContext())
        }

        binding.photoThree.setOnClickListener {
            EventManager.reportEvent("party_entrance")
            JumpUtils.createH5Inner("alvevo://alvevo.com/goto/party_list")
                .dispatch(AppEnv.getContext())
        }
    }

    /**
     * All sizes come from the shorter screen side, so width stays the same when the screen
     * rotates.
     */
    fun bind(cpBean: CPMatchBannerBean) {
        val minWidth = DisplayUtils.getMinScreenSide()

        if (cpBean.hasCp && cpBean.hasGroup) {
            binding.photoTwo.visibility = View.VISIBLE
            binding.photoOne.visibility = View.VISIBLE
            binding.photoThree.visibility = View.VISIBLE

            // Three tiles: the margins 16 + 6 + 6 dp leave room for the rest of the 42 dp. At 1080
            // px and 3x density: (1080 − 126) / 3 = 318 px wide and 318 × 64 / 110 ≈ 185 px high.
            // Integer division sets the width, and toInt truncates the height.
            val bannerWidth = (minWidth - DisplayUtils.dpToPx(42f))/3
            val bannerHeight = bannerWidth * 64f / 110
            binding.photoTwo.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(16f)
                    }
                }
            }

            binding.photoOne.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(6f)
                    }
                }
            }

            binding.photoThree.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(6f)
                    }
                }
            }

            FrescoImageLoader.getInstance()
                .loadResource(binding.photoTwo, R.drawable.ic_cp_match_complete_video)
            FrescoImageLoader.getInstance()
                .loadResource(binding.photoOne, R.drawable.ic_cp_match_complete_voice)
            FrescoImageLoader.getInstance()
                .loadResource(binding.photoThree, R.drawable.ic_blind_date_party)
        } else if (cpBean.hasCp) {
            binding.photoTwo.visibility = View.VISIBLE
            binding.photoOne.visibility = View.VISIBLE
            binding.photoThree.visibility = View.GONE

            val bannerWidth = (minWidth - DisplayUtils.dpToPx(40f))/2
            val bannerHeight = bannerWidth * 64f / 167
            binding.photoTwo.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(16f)
                    }
                }
            }

            binding.photoOne.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(8f)
                    }
                }
            }

            FrescoImageLoader.getInstance()
                .loadResource(binding.photoTwo, R.drawable.ic_blind_date_init_video)
            FrescoImageLoader.getInstance()
                .loadResource(binding.photoOne, R.drawable.ic_blind_date_init_voice)
        } else {
            binding.photoTwo.visibility = View.GONE
            binding.photoOne.visibility = View.GONE
            binding.photoThree.visibility = View.VISIBLE
            val bannerWidth = minWidth - DisplayUtils.dpToPx(32f)
            val bannerHeight = bannerWidth * 64f / 343
            // Changes to the width, height and margin apply only if the tile's layout params are
            // MarginLayoutParams; otherwise the tile keeps its inflated size.
            binding.photoThree.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    it.apply {
                        width = bannerWidth
                        height = bannerHeight.toInt()
                        leftMargin = DisplayUtils.dpToPx(16f)
                    }
                }
            }

            FrescoImageLoader.getInstance()
                .loadResource(binding.photoThree, R.drawable.ic_list_party_banner)
        }
    }
}
