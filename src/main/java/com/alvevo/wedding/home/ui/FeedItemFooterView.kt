/*
 * A feed item footer that shows the comment count, the like count with its selected state, and an
 * optional location row. Its click targets forward to a FeedFooterClickListener that the owner
 * sets after construction. bindData fills every field, and bindPraise can be called alone to
 * refresh only the like state after a toggle.
 */
package com.alvevo.wedding.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.NumberUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutFeedItemFooterBinding

class FeedItemFooterView(
	context: Context,
	attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

	private val binding = LayoutFeedItemFooterBinding.inflate(
		LayoutInflater.from(context),
		this
	)

	/**
	 * Stays null until setClickListener is called, so taps made before then are ignored.
	 */
	private var clickListener: FeedFooterClickListener? = null

	private val slideAnimation: Animation =
		AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.roam_like_animation)

	/**
	 * Two views share each callback: thirdIcon and firstText both call onCommentClick, firstIcon
	 * and firstLabel both call onShareClick, and secondIcon calls onLoadMoreClick.
	 */
	init {
		binding.thirdIcon.setOnClickListener {
			clickListener?.onCommentClick()
		}
		binding.firstText.setOnClickListener {
			clickListener?.onCommentClick()
		}

		binding.firstIcon.setOnClickListener {
			clickListener?.onShareClick()
		}
		binding.firstLabel.setOnClickListener {
			clickListener?.onShareClick()
		}

		binding.secondIcon.setOnClickListener {
			clickListener?.onLoadMoreClick()
		}
	}

	fun setClickListener(clickListener: FeedFooterClickListener) {
		this.clickListener = clickListener
	}

	/**
	 * 隐藏分割线，并将自身高度设为38dp
	 */
	fun hideDividerAndShrink() {
		binding.divider.visibility = View.GONE
		// Writes to the existing layoutParams, so it must be called after the view has been given
		// params by its parent or inflater.
		layoutParams.height = DisplayUtils.dpToPx(38f)
	}

	fun bindData(comments: Long?, likes: Long?, liked: Boolean?, location: String?) {
		// 评论数
		binding.firstLabel.text =
			if ((comments ?: 0L) > 0) {
				// A null or non-positive count shows the fallback word instead of a number, so 0
				// and null look the same.
				NumberUtils.formatShort(comments ?: 0L)
			} else {
				"评论"
			}

		// 点赞
		bindPraise(likes, liked)

		// 位置
		if (location.isNullOrEmpty()) {
			binding.actionContainer.visibility = View.GONE
		} else {
			binding.actionContainer.visibility = View.VISIBLE
			binding.secondLabel.text = location
		}
	}

	/**
	 * Null liked counts as not liked, and one flag drives the selected state of both firstText and
	 * thirdIcon.
	 */
	fun bindPraise(likes: Long?, liked: Boolean?) {
		binding.firstText.text =
			if ((likes ?: 0L) > 0) {
				NumberUtils.formatShort(likes ?: 0L)
			} else {
				"赞"
			}
		val isLiked = liked == true
		binding.firstText.isSelected = isLiked
		binding.thirdIcon.isSelected = isLiked
	}

}
