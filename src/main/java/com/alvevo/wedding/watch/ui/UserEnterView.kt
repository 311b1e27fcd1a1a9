/*
 * Shows a queue of room-entry notices one at a time, either as this banner or as a gift effect
 * handed to a PrivilegeEnterManager. Callers add entries with enqueue, and the main-thread handler
 * pulls them through processNextEnter and transferEnter. A banner entry is built by bindUser and
 * updateView and then animated in. Timed messages fade it out and finish it. The idle flag and
 * pendingQueue are the shared state: idle goes false when an entry starts and true only in the
 * finish message or reset. So every display, including one ended early by onLoadNext, must end in
 * msgFinish before the next entry runs.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.LogManager
import com.bralefen.utils.BitmapUtils
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutUserEnterBinding
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.watch.PrivilegeEnterManager
import com.alvevo.wedding.watch.PrivilegeLoadNextListener
import java.util.LinkedList

class UserEnterView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), WeakHandler.IHandler,
    PrivilegeLoadNextListener {
    private val binding = LayoutUserEnterBinding.inflate(LayoutInflater.from(context), this)
    private val logTag = "UserEnterView"
    private var currentBean: UserEnterBean? = null
    /**
     * Entries waiting to be shown; the head is removed only after transferEnter accepts it.
     */
    private val pendingQueue = LinkedList<UserEnterBean>()
    /**
     * True while no entry is on screen; gates both msgShowNext and transferEnter.
     */
    private var idle = true
    private val enabled = true
    private val enterDuration: Long = 4000 // 普通用户的进入动画播放时长
    private val enterDurationLong: Long = 6000
    private val fadeDelay: Long = 1000
    private val msgShowNext = 4001
    private val msgStartFadeOut = 4002
    private val msgFinish = 4003
    private var enterManager: PrivilegeEnterManager? = null
    /**
     * Bound to the main looper, so handleMessage and the queue processing it drives run on the UI
     * thread even when enqueue is called from another thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())
    private val queueLock = Any()
    private val highlightColor = AppEnv.getContext().resources.getColor(R.color.nicknameHightlightedColor)
    private val nicknameTextSize = DisplayUtils.dpToPx(14f)
    /**
     * Delay before fade-out starts; updateView sets it to enterDuration before each animation.
     */
    private var currentDuration: Long = 4000
    private val animIn = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_1)
    private val animOut = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.user_enter_anim_2)
    init {
        animIn.interpolator = AccelerateDecelerateInterpolator()
        animOut.interpolator = AccelerateDecelerateInterpolator()
    }

    /**
     * Returns false when busy, so the caller keeps the bean at the head of the queue. Returns true
     * when the bean was taken, or was null, so the caller polls it off.
     */
    private fun transferEnter(bean: UserEnterBean?): Boolean {
        LivingLog.logInfo(
            logTag,
            "doAnim---1111"
        )
        if (!idle) {
            return false
        }
        if (bean == null) {
            return true
        }
        LivingLog.logInfo(
            logTag,
            "doAnim---22222"
        )
        // This is set before either display path, so a gift effect shown by enterManager also
        // blocks the queue until onLoadNext or the timers end it.
        idle = false
        currentBean = bean
        var hasShow = false
        // Mystery users never get the gift effect. The non-empty giftId check is what the
        // following !! relies on.
        if ((bean.userBean.nobility_info?.mystery != true) && !TextUtils.isEmpty(bean.giftId)) {
            val giftBean = GiftDataSource.findGift(
                bean.giftId!!
            )
            if (giftBean != null) {
                // tryShow gives false when enterManager is null or the gift is missing. In that
                // case hasShow stays false and the entry falls back to this view.
                hasShow = enterManager?.tryShow(
                    bean.liveId,
                    bean.userBean,
                    giftBean,
                    bean.isMe,
                    bean.effectText
                ) == true
            }
        }
        if (!hasShow) {
            visibility = VISIBLE
            bindUser(bean.userBean)
        }
        return true
    }

    /**
     * Peeks rather than polls so a rejected entry is not lost. Example: queue [A, B] while busy
     * gives false and the queue stays [A, B]; when idle, A starts and the queue becomes [B].
     */
    @Synchronized
    private fun processNextEnter() {
        LivingLog.logInfo(logTag, "doEnterAnim")
        if (pendingQueue.size > 0) {
            val user: UserEnterBean? =
                pendingQueue.peek()
            if (transferEnter(user)) {
                pendingQueue.poll()
            }
        }
    }

    /**
     * Loads only a gender default drawable into draweeView. The user's real avatar URL goes to
     * userAvatarView in updateView.
     */
    private fun loadAvatar(bean: UserOperatorPrivilegeBean) {
        FrescoImageLoader.getInstance()
            .loadResource(
                binding.draweeView,
                if (bean.isMale()) R.drawable.video_default_avatar_man else R.drawable.video_default_avatar_woman
            )
    }

    private fun startEnterAnim() {
        // Clearing first stops any running fade-out so the enter animation starts from its own
        // beginning.
        clearAnimation()
        startAnimation(animIn)
        // This timer drives the rest of the cycle. After currentDuration, msgStartFadeOut runs,
        // then msgFinish follows fadeDelay later and releases the queue.
        handler.sendEmptyMessageDelayed(msgStartFadeOut, currentDuration)
    }

    private fun updateView(bean: UserOperatorPrivilegeBean) {
        // Mystery users get no avatar or level and a fixed message, with only its first three
        // characters highlighted.
        if (bean.nobility_info?.mystery == true) {
            binding.userAvatarView.visibility = INVISIBLE
            binding.userLevelView.visibility = GONE
            val sb = SpannableStringBuilder(
                "神秘人 大驾光临"
            )
            sb.setSpan(
                ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.nicknameHightlightedColor)),
                0,
                3,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            binding.nameText.text = sb
        } else {
            binding.userAvatarView.visibility = VISIBLE
            val ava = UserAvatarBean(
                bean.avatar.toMiddleImageUrl(),
                bean.gender != null && bean.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                null,
                null,
                null,
                bean.nobility_info?.mystery
            )
            binding.userAvatarView.setAvatar(ava)
            val sb = SpannableStringBuilder()
            binding.userLevelView.setLevelPlate(bean.level_plate)
            if (bean.enter_effect_float?.text_element != null) {
                // start is the running offset into sb, so each element's spans cover only its own
                // text. Example: "Tom" then " joined" gives spans [0,3) and [3,10). Elements with
                // empty text add nothing and do not move start.
                var start = 0
                var size: Int
                for (p in bean.enter_effect_float!!.text_element!!) {
                    if (!TextUtils.isEmpty(p.text)) {
                        sb.append(p.text)
                        size = p.text!!.length
                        val end = start + size
                        // Falls back to the 14dp nickname size when the element gives no size.
                        var fontSize = nicknameTextSize
                        if (p.size != null) {
                            fontSize = DisplayUtils.dpToPx(
                                p.size!!.toFloat()
                            )
                        }
                        sb.setSpan(
                            AbsoluteSizeSpan(fontSize),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The size variable is reused here to hold the converted color int, with
                        // -0x1 passed as the fallback.
                        size = BitmapUtils.rgbaToArgb(p.color, -0x1)
                        sb.setSpan(
                            ForegroundColorSpan(size),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        if (p.bold == true) {
                            sb.setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        start = end
                    }
                }
            }
            // Used when no text element produced text. The nickname sits at the start of msg, so
            // indexOf gives 0. Example: "Ann" highlights [0,3).
            if (sb.isEmpty()) {
                val account = bean.nickname
                if (TextUtils.isEmpty(account)) {
                    sb.append("进入直播间")
                } else {
                    val msg = "$account 进入直播间"
                    sb.append(msg)
                    val start = msg.indexOf(account!!)
                    val end = start + account.length
                    sb.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            binding.nameText.text = sb
            // Ellipsize is cleared now and restored as a marquee 500 ms later. The marquee only
            // scrolls while the view is selected, and a repeat limit of -1 makes it repeat
            // indefinitely.
            binding.nameText.ellipsize = null
            ThreadUtils.postMainDelayedSafe(object: Runnable {
                override fun run() {
                    binding.nameText.ellipsize = TextUtils.TruncateAt.MARQUEE
                    binding.nameText.isSelected = true
                    binding.nameText.isFocusable = true
                    binding.nameText.isFocusableInTouchMode = true
                    binding.nameText.setMarqueeRepeatLimit(-1)
                }
            }, 500)
        }
        // Every banner, mystery or not, uses the normal duration here.
        currentDuration = enterDuration
        startEnterAnim()
    }

    /**
     * Picks the image for draweeView, then calls updateView, which starts the animation. The
     * mystery image is local, so it proceeds at once. An effect image is loaded under the
     * "cp_enter" tag, and the next step waits for its callback. Without an effect URI, the default
     * avatar is used.
     */
    private fun bindUser(bean: UserOperatorPrivilegeBean) {
        // 神秘人，本地头像
        if (bean.nobility_info?.mystery == true) {
            FrescoImageLoader.getInstance()
                .loadResource(binding.draweeView, R.drawable.img_mystery_man)
            updateView(bean)
        } else {
            if (!TextUtils.isEmpty(bean.enter_effect_float?.uri)) {
                FrescoImageLoader.getInstance().loadImage(binding.draweeView, bean.enter_effect_float?.uri,
                    object: BaseControllerListener<ImageInfo>() {
                        // If the effect image fails, the gender default avatar replaces it. The
                        // banner is still shown, so the entry always reaches the timers.
                        override fun onFailure(
                            id: String?,
                            throwable: Throwable?
                        ) {
                            super.onFailure(id, throwable)
                            // The callbacks may arrive off the main thread; updateView touches
                            // views and starts animations, so it is posted to the main thread.
                            ThreadUtils.runOnMainThread(object : Runnable {
                                override fun run() {
                                    loadAvatar(bean)
                                    updateView(bean)
                                }
                            })
                        }

                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            ThreadUtils.runOnMainThread(object : Runnable {
                                override fun run() {
                                    updateView(bean)
                                }
                            })
                        }
                    }, "cp_enter")
            } else {
                loadAvatar(bean)
                updateView(bean)
            }
        }
    }

    /**
     * Called by the manager registered in setEnterManager. It drops any pending fade timers and
     * finishes at once, which frees the queue after a gift effect has shown.
     */
    override fun onLoadNext() {
        handler.removeMessages(msgStartFadeOut)
        handler.removeMessages(msgFinish)
        handler.sendEmptyMessage(msgFinish)
    }

    /**
     * Drops all waiting entries and timers and marks the view idle. A later msgShowNext then finds
     * an empty queue and does nothing.
     */
    fun reset() {
        handler.removeMessages(msgStartFadeOut)
        handler.removeMessages(msgFinish)
        clearAnimation()
        visibility = INVISIBLE
        idle = true
        pendingQueue.clear()
        currentBean = null
    }

    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // Ignored while an entry is showing; the finish message will pull the next one
            // instead.
            msgShowNext -> {
                if (idle) {
                    processNextEnter()
                }
            }
            msgStartFadeOut -> {
                // Removing both timers first means a duplicate fade-out or a stale finish cannot
                // shorten the fade delay.
                handler.removeMessages(msgStartFadeOut)
                handler.removeMessages(msgFinish)
                startAnimation(animOut)
                // The view is hidden straight away; the 1000 ms delay only holds back the next
                // entry.
                visibility = INVISIBLE
                handler.sendEmptyMessageDelayed(msgFinish, fadeDelay)
            }
            msgFinish -> {
                handler.removeMessages(msgStartFadeOut)
                handler.removeMessages(msgFinish)
                idle = true
                processNextEnter()
            }
        }
    }

    /**
     * Registers this view as the manager's load-next listener, so gift effects it shows can end
     * through onLoadNext.
     */
    fun setEnterManager(
        enterManager: PrivilegeEnterManager?
    ) {
        this.enterManager = enterManager
        enterManager?.setLoadNextListener(this)
    }

    fun enqueue(userInfoBean: UserEnterBean) {
        LogManager.getInstance().log(logTag, " show: $enabled")
        if (!enabled) {
            return
        }
        synchronized(queueLock) {
            // The user's own entry jumps to the front so it is shown next. It does not interrupt
            // the entry already on screen.
            if (userInfoBean.isMe) {
                pendingQueue.addFirst(userInfoBean)
            } else {
                pendingQueue.add(userInfoBean)
            }
            // Processing is deferred to the handler, which starts an entry only if the view is
            // idle.
            handler.sendEmptyMessage(msgShowNext)
        }
    }
}
