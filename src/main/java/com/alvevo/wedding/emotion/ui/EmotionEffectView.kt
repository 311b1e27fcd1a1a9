/*
 * Plays an emotion effect and then shows its results inside one ConstraintLayout. showEffect
 * displays the animated image and then sends delayed handler messages. These messages swap in one
 * to three result images, can post a chat event, and can hide the whole view. showResults picks a
 * layout from the number of results. State lives in the views' visibility and in the pending
 * handler messages, and each new showEffect resets only some of those messages.
 */
package com.alvevo.wedding.emotion.ui

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alvevo.wedding.R
import com.bralefen.base.WeakHandler
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.databinding.LayoutEmotionEffectBinding
import com.alvevo.wedding.message.msgbean.MsgEmotionBean

class EmotionEffectView(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), WeakHandler.IHandler {

    /**
     * Message codes read by handleMessage; each one triggers a later step of an effect.
     */
    companion object {
        const val MSG_EMOTION_RESULT = 800
        const val MSG_EMOTION_CHAT = 801
        const val MSG_WHAT_HIDE_ALL = 802
    }

    private val binding = LayoutEmotionEffectBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Messages sent through this handler are delivered to this view's handleMessage.
     */
    private val handler = WeakHandler(this)

    /**
     * Hides only the result images and leaves the animation image effectImage1 unchanged.
     */
    private fun hideAllResults() {
        binding.effectImage2.visibility = View.GONE
        binding.effectImage3.visibility = View.GONE
        binding.effectImage4.visibility = View.GONE
    }

    /**
     * With one result, the result area takes the full width and only effectImage2 shows; cloning
     * first keeps every other constraint of the current layout.
     */
    private fun showOneResult() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this@EmotionEffectView)
        constraintSet.constrainPercentWidth(R.id.effect_result_area, 1f)
        constraintSet.applyTo(this@EmotionEffectView)

        binding.effectImage2.visibility = View.VISIBLE
        binding.effectImage3.visibility = View.GONE
        binding.effectImage4.visibility = View.GONE
    }

    /**
     * Three results share a half-width area and use all three result images.
     */
    private fun showThreeResults() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this@EmotionEffectView)
        constraintSet.constrainPercentWidth(R.id.effect_result_area, 0.5f)
        constraintSet.applyTo(this@EmotionEffectView)

        binding.effectImage2.visibility = View.VISIBLE
        binding.effectImage3.visibility = View.VISIBLE
        binding.effectImage4.visibility = View.VISIBLE
    }

    /**
     * Two results use the half-width area with effectImage3 and effectImage4, and effectImage2
     * stays hidden.
     */
    private fun showTwoResults() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this@EmotionEffectView)
        constraintSet.constrainPercentWidth(R.id.effect_result_area, 0.5f)
        constraintSet.applyTo(this@EmotionEffectView)

        binding.effectImage2.visibility = View.GONE
        binding.effectImage3.visibility = View.VISIBLE
        binding.effectImage4.visibility = View.VISIBLE
    }

    /**
     * Posts only when the text is non-empty; operate_by must then be non-null, or the !! throws.
     */
    private fun sendChatMessage(emotionMsg: MsgEmotionBean) {
        if (!TextUtils.isEmpty(emotionMsg.text)) {
            EventBusManager.getInstance().eventBus.post(
                EmotionChatBean(
                    emotionMsg.operate_by!!,
                    emotionMsg.text!!,
                    emotionMsg.live_id
                )
            )
        }
    }

    /**
     * A null message or an unknown code does nothing, and messages whose obj is not a
     * MsgEmotionBean are ignored.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            MSG_EMOTION_RESULT -> {
                val emotionMsg = msg.obj
                if (emotionMsg is MsgEmotionBean) {
                    showResults(emotionMsg)
                }
            }
            MSG_EMOTION_CHAT -> {
                val emotionMsg = msg.obj
                if (emotionMsg is MsgEmotionBean) {
                    sendChatMessage(emotionMsg)
                }
            }
            // Hides the result images and then the view itself, which ends the effect.
            MSG_WHAT_HIDE_ALL -> {
                hideAllResults()
                visibility = View.GONE
            }
        }
    }

    /**
     * A null showChat or hideResult counts as false, because only true passes the checks below.
     */
    fun showEffect(emotionMsg: MsgEmotionBean, showChat: Boolean? = true, hideResult: Boolean? = true) {
        this@EmotionEffectView.visibility = View.VISIBLE

        binding.effectImage1.visibility = View.VISIBLE
        hideAllResults()
        FrescoImageLoader.getInstance().loadImage(binding.effectImage1, emotionMsg.webp, "effect_webp")

        // The wait is at least 2000 ms: a null or 1500 ms duration gives 2000, while 3000 gives
        // 3000.
        val delay = emotionMsg.duration ?: 0L
        val actualDelay = if (delay < 2000) 2000L else delay

        // Cancels a pending result and hide left from an earlier effect, so they cannot cut this
        // one short.
        handler.removeMessages(MSG_EMOTION_RESULT)
        handler.removeMessages(MSG_WHAT_HIDE_ALL)
        handler.sendMessageDelayed(handler.obtainMessage(
            MSG_EMOTION_RESULT).apply { obj = emotionMsg }, actualDelay)

        // The chat event is posted at the same moment the results appear.
        if (showChat == true) {
            handler.sendMessageDelayed(handler.obtainMessage(
                MSG_EMOTION_CHAT).apply { obj = emotionMsg }, actualDelay)
        }

        if (hideResult == true) {
            // Results stay up for 2000 ms, so a 3000 ms duration hides everything at 5000 ms.
            handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_ALL, actualDelay + 2000)
        }
    }

    /**
     * Shows the animation only; it schedules nothing and leaves earlier pending messages to fire.
     */
    fun showEffectImage(emotionMsg: MsgEmotionBean) {
        this@EmotionEffectView.visibility = View.VISIBLE
        binding.effectImage1.visibility = View.VISIBLE
        hideAllResults()
        FrescoImageLoader.getInstance().loadImage(binding.effectImage1, emotionMsg.webp, "effect_webp")
    }

    /**
     * Picks a layout from the number of results, and each path hides the animation image first.
     */
    fun showResults(emotionMsg: MsgEmotionBean) {
        val result = emotionMsg.result

        when (result?.size ?: 0) {
            1 -> {
                binding.effectImage1.visibility = View.GONE
                showOneResult()
                FrescoImageLoader.getInstance().loadImage(binding.effectImage2, result?.get(0), "effect_result")
            }
            2 -> {
                binding.effectImage1.visibility = View.GONE
                showTwoResults()
                FrescoImageLoader.getInstance().loadImage(binding.effectImage3, result?.get(0), "effect_result")
                FrescoImageLoader.getInstance().loadImage(binding.effectImage4, result?.get(1), "effect_result")
            }
            3 -> {
                binding.effectImage1.visibility = View.GONE
                showThreeResults()
                FrescoImageLoader.getInstance().loadImage(binding.effectImage2, result?.get(0), "effect_result")
                FrescoImageLoader.getInstance().loadImage(binding.effectImage3, result?.get(1), "effect_result")
                FrescoImageLoader.getInstance().loadImage(binding.effectImage4, result?.get(2), "effect_result")
            }
            else -> {
                // A null list, an empty list or more than three results only hide the animation
                // and leave the result images as they were.
                binding.effectImage1.visibility = View.GONE
            }
        }
    }
}
