/*
 * Feeds user gallery pictures into a banner carousel. onCreateHolder inflates an item layout whose
 * root is used directly as the image view. onBindView loads the remote image, enlarged through
 * toLargeImageUrl, or else a local resource.
 */
package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.ItemInviteUserGalleryBinding
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.user.ui.UserGalleryItem
import com.youth.banner.adapter.BannerAdapter

class InviteUserGalleryAdapter(list: List<UserGalleryItem>?) :
    BannerAdapter<UserGalleryItem, InviteUserGalleryAdapter.BannerViewHolder>(list) {

    inner class BannerViewHolder(var sdvBanner: SimpleDraweeView) :
        RecyclerView.ViewHolder(sdvBanner)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemInviteUserGalleryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        /**
         * binding.root is passed as the SimpleDraweeView itself, so the item layout's root must be
         * that view type.
         */
        return BannerViewHolder(binding.root)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        item: UserGalleryItem?,
        position: Int,
        size: Int
    ) {
        // A non-empty remote image takes priority over res. When image is empty and res is null,
        // neither loader call runs.
        if (!TextUtils.isEmpty(item?.image)) {
            FrescoImageLoader.getInstance().loadImage(
                holder?.sdvBanner,
                item?.image?.toLargeImageUrl(),
                "gallery"
            )
        } else if (item?.res != null) {
            // no remote image: fall back to the local resource
            FrescoImageLoader.getInstance().loadResource(holder?.sdvBanner, item?.res)
        }
    }
}
