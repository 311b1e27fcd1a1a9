/*
 * Binds one gallery thumbnail: it loads the small-size version of the item's image, marks the
 * overlay as selected or not, and reports clicks by adapter position. The position is captured at
 * bind time, so items that shift need a rebind to report correctly.
 */
package com.alvevo.wedding.user.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.ItemUserGalleryThumbBinding
import com.alvevo.wedding.toSmallImageUrl

class GalleryThumbViewHolder(
    private val binding: ItemUserGalleryThumbBinding,
    private val listener: GalleryThumbClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: UserGalleryItem, position: Int, selected: Boolean) {
        FrescoImageLoader.getInstance().loadImage(
            binding.imageView,
            item.image.toSmallImageUrl(),
            ""
        )
        binding.vMask.isSelected = selected
        binding.root.setOnClickListener {
            listener?.onThumbClick(position)
        }
    }
}
