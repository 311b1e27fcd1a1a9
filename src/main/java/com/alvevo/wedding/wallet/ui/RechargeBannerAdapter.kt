/*
 * Supplies pages to a banner carousel from recharge banner items. Each page is an inflated
 * SimpleDraweeView whose picture is loaded from the item's image. Tapping a page opens the item's
 * schema in an in-app H5 page, when the schema is non-empty, and then reports a tap event under
 * key with the item's text.
 */
package com.alvevo.wedding.wallet.ui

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
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.model.ChargeBannerItemBean
import com.youth.banner.adapter.BannerAdapter

/**
 * key is the event name reported for every tap, whichever item was tapped.
 */
class RechargeBannerAdapter(list: MutableList<ChargeBannerItemBean>?, val key: String) :
    BannerAdapter<ChargeBannerItemBean, RechargeBannerAdapter.BannerViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val view: SimpleDraweeView = binding.root
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(sdvBanner) {
        var imageView: SimpleDraweeView = sdvBanner
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: ChargeBannerItemBean?,
        position: Int,
        size: Int
    ) {
        FrescoImageLoader.getInstance().loadImage(holder?.imageView, data?.image, "banner")
        holder?.imageView?.setOnClickListener {
            data?.let {
                val schema = it.schema
                // An empty or null schema skips navigation, but the tap is still reported below.
                if (schema != null && !TextUtils.isEmpty(schema)){
                    JumpUtils.H5Inner.forUrl(schema).setUserId(UserUtils.getUid()).setShowTitle(true).launchWithContext(AppEnv.getContext())
                }
            }
            EventManager.reportEventValue(key, data?.text)
        }
    }
}
