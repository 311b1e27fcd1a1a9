/*
 * Shows one gallery slot that is either an empty add-picture cover or a photo. setItem stores the
 * bean and switches visibility: a photo with pass true shows the delete icon, and any other photo
 * gets a mask and caption. Both click handlers read the stored item, so clicks carry an id only
 * after setItem. setItemClickListener chooses who hears them.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.alvevo.wedding.R
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.databinding.LayoutModifyGalleryItemBinding
import com.alvevo.wedding.setting.model.CupidExtendInfoBean
import com.alvevo.wedding.toLargeImageUrl

class ModifyGalleryItemView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val binding: LayoutModifyGalleryItemBinding = LayoutModifyGalleryItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        //设置背景
        setBackgroundResource(R.drawable.item_white_bg)
        //设置点击监听器
        setOnClickListener {
            // An empty slot reports an add request. A photo slot reports only when pass is true
            // and greet_id is non-null, and it passes that id to onPictureDelete.
            if (item == null) {
                itemClickListener?.onAddPictureClick()
            } else {
                if (item?.pass == true) {
                    item?.greet_id?.let { id ->
                        itemClickListener?.onPictureDelete(id)
                    }
                }
            }
        }

        // The delete icon is visible only for items with pass true; its tap sends greet_id to
        // onPictureClick.
        binding.deleteIcon.setOnClickListener {
            item?.greet_id?.let {
                itemClickListener?.onPictureClick(it)
            }
        }
    }

    private var item: CupidExtendInfoBean? = null
    private var itemClickListener: GalleryItemClickListener? = null

    fun setItemClickListener(itemClickListener: GalleryItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setItem(item: CupidExtendInfoBean?) {
        this.item = item
        if (item == null) {
            binding.coverImage.visibility = View.VISIBLE
            binding.photo.visibility = View.GONE
            binding.maskView.visibility = View.GONE
            binding.deleteIcon.visibility = View.GONE
            binding.captionText.visibility = View.GONE
        } else {
            binding.coverImage.visibility = View.GONE
            binding.photo.visibility = View.VISIBLE

            // A null content starts no new image request for the photo view.
            this.item?.content?.let { content ->
                FrescoImageLoader.getInstance().loadImage(binding.photo, content.toLargeImageUrl(), "")
            }

            if (this.item?.pass == true) {
                binding.maskView.visibility = View.GONE
                binding.deleteIcon.visibility = View.VISIBLE
                binding.captionText.visibility = View.GONE
            } else {
                binding.maskView.visibility = View.VISIBLE
                binding.deleteIcon.visibility = View.GONE
                binding.captionText.visibility = View.VISIBLE
            }
        }
    }
}
