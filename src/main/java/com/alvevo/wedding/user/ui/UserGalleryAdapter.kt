/*
 * A banner adapter that puts each UserGalleryItem into a SimpleDraweeView. A non-empty image URL
 * is loaded in large form; otherwise the item's drawable resource id is used. Tapping a page opens
 * MultiImagePreviewActivity with only the items that have image URLs, and the tapped position is
 * remapped into that shorter list.
 */
package com.alvevo.wedding.user.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.toLargeImageUrl
import com.alvevo.wedding.databinding.ItemUserGalleryBinding
import com.alvevo.wedding.dynamic.MultiImagePreviewActivity
import com.youth.banner.adapter.BannerAdapter

class UserGalleryAdapter(mList: List<UserGalleryItem>?) : BannerAdapter<UserGalleryItem, UserGalleryAdapter.BannerViewHolder>(
    mList
) {

    inner class BannerViewHolder(val sdvBanner: SimpleDraweeView) : RecyclerView.ViewHolder(
        sdvBanner) {

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = ItemUserGalleryBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return BannerViewHolder(itemView.root)
    }

    override fun onBindView(holder: BannerViewHolder?, data: UserGalleryItem?, position: Int,
                            size: Int) {
        val image = data?.image
        // TextUtils.isEmpty is true for both null and "", so an item with neither a URL nor a
        // resource loads nothing and the view keeps its previous content.
        if (!TextUtils.isEmpty(image)) {
            FrescoImageLoader.getInstance().loadImage(holder?.sdvBanner, image.toLargeImageUrl(), "gallery")
        } else {
            val res = data?.res
            if (res != null) {
                FrescoImageLoader.getInstance().loadResource(holder?.sdvBanner, res)
            }
        }
        holder?.sdvBanner?.setOnClickListener {
            val list: ArrayList<String> = ArrayList()
            // For example, with items [res, url1, res, url2] and a tap at position 3, indexes 0
            // and 2 lack an image, so the position becomes 1, which is url2 in [url1, url2]. A tap
            // on a resource-only item opens at the next image after it.
            var currentPosition = position
            // items without an image are skipped, so the start position shifts back for each one before it
            mDatas?.forEachIndexed { index, bean ->
                val img = bean?.image
                if (TextUtils.isEmpty(img)) {
                    if (position > index) {
                        currentPosition--
                    }
                } else {
                    // Safe to unwrap here because isEmpty has just ruled out null.
                    list.add(img!!)
                }
            }
            // If no item has a URL, the tap does nothing.
            if (list.size > 0) {
                holder?.sdvBanner?.context?.let { MultiImagePreviewActivity.startWithImages(it, currentPosition, list) }
            }
        }
    }
}
