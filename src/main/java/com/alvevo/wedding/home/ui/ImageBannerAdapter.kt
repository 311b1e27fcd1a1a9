/*
 * A banner adapter that loads each BannerElementBean's image into a SimpleDraweeView and handles
 * taps. A tap opens the bean's target in an in-app H5 page for the current user and always reports
 * the click with the adapter's sourceTag. Holders are plain image views inflated from the item
 * layout.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ItemBannerBinding
import com.alvevo.wedding.live.model.BannerElementBean
import com.alvevo.wedding.statistics.EventManager
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(
    list: List<BannerElementBean>?,
    private val sourceTag: String?
) : BannerAdapter<BannerElementBean, ImageBannerAdapter.BannerViewHolder>(list) {

    inner class BannerViewHolder(sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(sdvBanner) {
        val imageView: SimpleDraweeView = sdvBanner
    }

    override fun onBindView(holder: BannerViewHolder?, bean: BannerElementBean?, position: Int, size: Int) {
        // The holder and bean may be null. The safe calls then skip the click setup, while the
        // load call still receives nulls.
        FrescoImageLoader.getInstance().loadImage(holder?.imageView, bean?.image, "banner")
        holder?.imageView?.setOnClickListener {
            // A null or empty target opens nothing, but the click statistic below is still
            // reported.
            bean?.target?.let { url ->
                if (!TextUtils.isEmpty(url)){
                    JumpUtils.createH5Inner(url)
                        .setUserId(UserUtils.getUid())
                        .setImmerse(false).dispatch(AppEnv.getContext())
                }
            }
            // The title and sourceTag are passed as they are, so either one may be null in the
            // report.
            EventManager.reportBannerClick(getSourceTag(), bean?.title)
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The item is inflated without attaching it to the parent, because the RecyclerView
        // attaches holder views itself.
        return BannerViewHolder(
            ItemBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root
        )
    }

    /**
     * 点击统计使用的来源标识
     */
    fun getSourceTag() = sourceTag

}
