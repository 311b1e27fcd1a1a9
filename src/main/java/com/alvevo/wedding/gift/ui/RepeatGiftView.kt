/*
 * Shows one combo-gift banner at a time and replays a hit-count animation for each repeat of that
 * gift. addRepeatGift and setPendingGifts feed state in, and startAnimIfNecessary starts the
 * slide-in. From there, control runs through handler messages: 200 plays a hit, 100 hides the
 * banner once no hit is queued for 1200 ms, and 300, sent when the hide animation ends, pulls the
 * next gift from the caller's pending list. The hit chain keeps itself going because firstAnim's
 * end and each multiplyView hit end call sendHitMsg, which polls currentGift for the next count.
 * The fields idle, ready and currentGift are shared state that decides whether a new hit joins the
 * banner on screen.
 */
package com.alvevo.wedding.gift.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutRepeatGiftBinding
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserInfoBean

import java.util.concurrent.atomic.AtomicBoolean

class RepeatGiftView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), WeakHandler.IHandler, GiftMultiplyView.HitAnimEndListener {

	/**
	 * Gift whose hits are playing; null while the banner is hidden, and set either by
	 * addRepeatGift or by message 300.
	 */
	private var currentGift: RepeatGiftInfo? = null
	/**
	 * Gates hit playback and queue advancing: while false, playHitAnim does nothing and message
	 * 300 drops every pending gift.
	 */
	private val hitEnabled: AtomicBoolean = AtomicBoolean(true)
	/**
	 * False only from the 100 message until hideAnim ends, so isCurrentGift stops matching once
	 * hiding has begun and a late hit is not attached to a banner that is leaving.
	 */
	private var ready = true

	private lateinit var firstAnim: Animation
	private lateinit var secondAnim: Animation
	private lateinit var hideAnim: Animation
	private lateinit var flashShowInAnim: Animation //闪烁入场
	private lateinit var flashShowOutAnim: Animation
	private lateinit var multiViewAnim01: Animation
	private lateinit var multiViewAnim02: Animation
	private lateinit var multiViewAnim03: Animation

	/**
	 * Queue and key index come from the caller through setPendingGifts; message 300 takes from the
	 * head of the queue and removes that gift's key from the index, so both must describe the same
	 * gifts.
	 */
	private var pendingGifts: MutableList<RepeatGiftInfo>? = null
	private var pendingIndex: MutableMap<String, RepeatGiftInfo>? = null
	/**
	 * False from the first startAnimIfNecessary until hideAnim ends or reset runs; decides whether
	 * a new gift starts the show animation or only resumes hits.
	 */
	@Volatile
	private var idle: Boolean = true
	/**
	 * Message codes used with this handler: 100 hides, 200 plays a hit with the count in arg1, 300
	 * advances to the next pending gift.
	 */
	private val handler = WeakHandler(this, Looper.getMainLooper())

	private val binding: LayoutRepeatGiftBinding = LayoutRepeatGiftBinding.inflate(LayoutInflater.from(context), this)
	/**
	 * Background of the left part; its drawable level is chosen per gift in updateViews.
	 */
	private val leftBgDrawable: Drawable = binding.firstLayout.background

	init {
		leftBgDrawable.level = 0
		binding.multiplyView.setHitAnimEndListener(this)
		val appContext = AppEnv.getContext()
		firstAnim = AnimationUtils.loadAnimation(appContext, R.anim.left_gift_anim_1)
		secondAnim = AnimationUtils.loadAnimation(appContext, R.anim.left_gift_anim_2)
		hideAnim = AnimationUtils.loadAnimation(appContext, R.anim.left_gift_anim_4)
		flashShowInAnim = AnimationUtils.loadAnimation(appContext, R.anim.flash_show_in_alpha_anim)
		flashShowOutAnim = AnimationUtils.loadAnimation(appContext, R.anim.flash_show_out_alpha_anim)
		multiViewAnim01 = AnimationUtils.loadAnimation(appContext, R.anim.multi_view_anim01)
		multiViewAnim01.interpolator = android.view.animation.LinearInterpolator()
		multiViewAnim02 = AnimationUtils.loadAnimation(appContext, R.anim.multi_view_anim02)
		multiViewAnim02.interpolator = android.view.animation.LinearInterpolator()
		multiViewAnim03 = AnimationUtils.loadAnimation(appContext, R.anim.multi_view_anim03)
		multiViewAnim03.interpolator = android.view.animation.LinearInterpolator()
		// The stages chain: the end of 01 starts 02, and the end of 02 starts 03, whose end only
		// logs, so the next hit is requested through onHitAnimEnd instead.
		multiViewAnim01.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				LivingLog.logDebug("repeat-gift", "multiViewAnim01::onAnimationEnd")
				binding.multiplyView.startAnimation(multiViewAnim02)
			}

			override fun onAnimationRepeat(animation: Animation) {
			}

		})

		multiViewAnim02.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				LivingLog.logDebug("repeat-gift", "multiViewAnim02::onAnimationEnd")
				binding.multiplyView.startAnimation(multiViewAnim03)
			}

			override fun onAnimationRepeat(animation: Animation) {
			}

		})

		multiViewAnim03.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			override fun onAnimationEnd(animation: Animation) {
				LivingLog.logDebug("repeat-gift", "multiViewAnim03::onAnimationEnd")
			}

			override fun onAnimationRepeat(animation: Animation) {
			}

		})

		hideAnim.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
			}

			// Ending the hide returns the banner to idle and posts 300 so the next pending gift,
			// if any, is shown.
			override fun onAnimationEnd(animation: Animation) {
				visibility = View.INVISIBLE
				currentGift = null
				idle = true
				ready = true
				handler.sendEmptyMessage(300)
			}

			override fun onAnimationRepeat(animation: Animation) {
			}

		})

		// While the view slides in, a visible multiplyView is hidden and tagged so it reappears at
		// the end; after that, the first hit is requested and the container plays secondAnim.
		firstAnim.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation) {
				if (binding.multiplyView.visibility == View.VISIBLE) {
					binding.multiplyView.visibility = View.INVISIBLE
					binding.multiplyView.tag = true
				}
			}

			override fun onAnimationEnd(animation: Animation) {
				if (binding.multiplyView.tag is Boolean && (binding.multiplyView.tag as Boolean)) {
					binding.multiplyView.visibility = View.VISIBLE
				}

				LivingLog.logDebug("repeat-gift", "firstAnim onAnimationEnd sendHitMsg")
				sendHitMsg()
				binding.container.let { container ->
					container.clearAnimation()
					container.visibility = View.VISIBLE
					container.startAnimation(secondAnim)
				}
			}

			override fun onAnimationRepeat(animation: Animation) {
			}

		})

		visibility = View.INVISIBLE
	}

	private fun startShowAnim() {
		// Removing a pending 100 keeps an earlier hide from cutting into the new show animation;
		// the container stays invisible until firstAnim ends and starts secondAnim on it.
		handler.removeMessages(100)
		clearAnimation()
		binding.container.let { container ->
			container.visibility = View.INVISIBLE
		}
		this.visibility = View.VISIBLE
		startAnimation(firstAnim)
	}

	/**
	 * Sets the count and restarts stage 01, dropping any stage still running, so a fast hit
	 * replaces the previous one instead of queueing behind it.
	 */
	private fun playHitAnim(size: Int) {
		if (hitEnabled.get()) {
			setVisibility(VISIBLE)
			binding.multiplyView.let { ref ->
				//连击效果
				ref.setHitCount(size)
				ref.clearAnimation()
				ref.startAnimation(multiViewAnim01)

			}
		}
	}

	/**
	 * 当送礼人是神秘人的时候,隐藏头像,昵称显示为:“神秘人”
	 */
	@Synchronized
	private fun updateViews() {
		currentGift?.sender?.let { sender: UserOperatorPrivilegeBean ->
			if (sender.nobility_info?.mystery == true) {
				binding.avatarView.visibility = View.INVISIBLE
				binding.titleText.text = "神秘人"
			} else {
				binding.avatarView.visibility = View.VISIBLE
				binding.titleText.text = sender.nickname
				val avatar = sender.avatar.toMiddleImageUrl()
				val isMale = sender.gender == Gender.MALE.ordinal
				val avatarFrame = sender.avatar_frame
				binding.avatarView.setAvatar(
					UserAvatarBean(
						avatar,
						isMale,
						false,
						0,
						false,
						avatarFrame
					)
				)
			}
		}

		//图标
		currentGift?.gift?.let { gift: GiftBean ->
			FrescoImageLoader.getInstance().loadImage(binding.iconView, gift.icon, "repeat-gift")
		}

		//接收人
		currentGift?.receiver?.let { receiver: UserInfoBean ->
			binding.countText.text = "送${receiver.nickname}"
		}

		binding.countText.visibility = View.VISIBLE
		binding.multiplyView.visibility = View.VISIBLE
		//左边背景处理
		when {
			// Mystery is checked first, so a gift that is both mystery and special gets level 2.
			currentGift?.isMystery() == true -> leftBgDrawable.level = 2
			currentGift?.isSpecialType() == true -> leftBgDrawable.level = 1
			else -> leftBgDrawable.level = 0
		}
		requestLayout()
	}

	override fun onHitStart() {
		LivingLog.logDebug("repeat-gift", "**onHitStart**timestamp=" + System.currentTimeMillis());
	}

	/**
	 * Called by multiplyView after a hit animation ends, which makes the chain request the next
	 * count.
	 */
	override fun onHitAnimEnd() {
		sendHitMsg()

	}

	/**
	 * Polls currentGift for the next hit count. With a count, any pending hide is cancelled and a
	 * 200 carries it; with none, a hide is scheduled in 1200 ms. Example: if the last count is
	 * polled at 0 ms, a 100 is due at 1200 ms; a count added and resumed at 800 ms removes it and
	 * the banner stays.
	 */
	private fun sendHitMsg() {
		try {
			val giftInfo = currentGift ?: return
			val size = giftInfo.pollIndex()
			if (size != null) {
				handler.removeMessages(100)
				val msg: Message = handler.obtainMessage(200)
				msg.arg1 = size
				msg.sendToTarget()
			} else {
				handler.sendEmptyMessageDelayed(100, 1200)
			}
			LivingLog.logDebug("repeat-gift", "**sendHitMsg**size=" + size + ",giftInfo.isEmpty=" + giftInfo.isIndexesEmpty());

		} catch (ex: Exception) {
		}
	}


	override fun handleMessage(msg: Message?) {
		if (msg?.what == 200) {
			//连击
			handler.removeMessages(100)
			playHitAnim(msg.arg1)
			requestLayout()
		} else if (msg?.what == 100) {
			// A 100 with no current gift is ignored; otherwise ready turns false before hideAnim
			// so isCurrentGift stops accepting this gift.
			currentGift ?: return
			ready = false
			clearAnimation()
			startAnimation(hideAnim)
		} else if (msg!!.what == 300) {
			//切换下一个
			if (!hitEnabled.get()) {
				// When hits are disabled, the queue is dropped and the banner stays idle.
				pendingGifts?.clear()
				return
			}
			// An empty queue ends the chain with the view idle and hidden.
			if (pendingGifts?.size == 0) {
				return
			}
			val info = pendingGifts?.removeAt(0)
			info?.let { i ->
				val key = i.key
				let {
					// Removing the key keeps the caller's index from pointing at a gift that is
					// now current; a missing index or an empty key leaves the index alone.
					val idx = pendingIndex ?: return@let
					if (key.isNullOrEmpty()) {
						return@let
					}
					idx.remove(key)
				}
			}
			// idle is already true here from hideAnim's end, so startAnimIfNecessary shows this
			// gift from the beginning.
			currentGift = info
			startAnimIfNecessary()
		}
	}

	fun reset() {
		// Only pending hit messages are removed; the banner returns to idle and hidden without
		// running hideAnim, so no 300 is sent from here.
		handler.removeMessages(200)
		currentGift = null
		visibility = View.INVISIBLE
		clearAnimation()
		binding.container.clearAnimation()
		binding.multiplyView.clearAnimation()
		ready = true
		idle = true
	}

	fun isEmpty() = currentGift == null

	/**
	 * True only for an equal gift while it is current and not yet hiding, which lets a caller add
	 * hits to the banner on screen.
	 */
	fun isCurrentGift(simpleGiftInfo: RepeatGiftInfo?) = simpleGiftInfo != null && currentGift != null && ready && currentGift == simpleGiftInfo

	fun addRepeatGift(msgGiftBean: MsgGiftBean, repeatNum: Int) {
		// msgGiftBean is read only when no gift is current; otherwise repeatNum is added to the
		// gift already current.
		if (currentGift == null) {
			currentGift = RepeatGiftInfo(msgGiftBean)
		}
		currentGift?.fillIndexes(repeatNum)
	}

	fun setPendingGifts(simpleGiftInfos: MutableList<RepeatGiftInfo>, simpleIndex: MutableMap<String, RepeatGiftInfo>) {
		pendingGifts = simpleGiftInfos
		pendingIndex = simpleIndex
	}

	/**
	 * When idle, fills the views and starts the show, and the first hit follows from firstAnim's
	 * end. When busy, hits are resumed only if a hide is pending, because otherwise the running
	 * chain polls the new counts itself after onHitAnimEnd.
	 */
	fun startAnimIfNecessary() {
		if (idle) {
			idle = false
			updateViews()
			//开始第一个动画
			startShowAnim()
		} else {
			//连击
			if (handler.hasMessages(100)) {
				LivingLog.logDebug("repeat-gift", "staratAnimIfNecessary sendHitMsg")
				sendHitMsg()
			}
		}
	}
}
