/*
 * Plays incoming gift messages over a render view. Repeat gifts go to two counter views, and
 * animated gifts pass one at a time through a queue. An AtomicBoolean gate allows one animation at
 * a time: GiftVideoManager prepares the resource and calls back onPngReady or onPngFailed, a
 * GiftWidget plays it, and its finish or error callback calls scheduleNextGift. That opens the
 * gate and posts a message whose handler plays the next queued gift. The extra data of the gift in
 * flight goes to the big-gift listener when it shows and when it hides.
 */
package com.alvevo.wedding.gift

import android.os.Message
import android.view.View
import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.views.RenderTextureView
import com.bralefen.video_render.widget.GiftWidget
import com.bralefen.video_render.widget.GiftWidget.GiftType
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftPngBean
import com.alvevo.wedding.gift.model.GiftRepeatBean
import com.alvevo.wedding.gift.model.GiftResBean
import com.alvevo.wedding.gift.model.GiftWebmBean
import com.alvevo.wedding.gift.ui.RepeatGiftInfo
import com.alvevo.wedding.gift.ui.RepeatGiftView
import com.alvevo.wedding.live.WidgetZorder
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class GiftEffectManager(rootView: View) : GiftVideoManager.OnDownloadPngListener,
    WeakHandler.IHandler {
    private var giftWidget: GiftWidget? = null
    /**
     * Extra data of the gift being prepared or shown; set in playGift and cleared when the widget
     * ends or fails, or on reset.
     */
    private var pendingExtraData: Any? = null
    private var bigGiftExtraListener: BigGiftExtraListener? = null
    /**
     * Repeat gifts waiting for a free counter view, shared with both views through
     * setPendingGifts.
     */
    private val repeatGiftQueue = LinkedList<RepeatGiftInfo>()
    /**
     * Waiting entries by key, so later hits of the same gift update the waiting entry instead of
     * queueing it again.
     */
    private val repeatGiftInfos = HashMap<String, RepeatGiftInfo>()
    /**
     * Running hit count per repeat key; only clearRepeatGifts resets it, so counts keep rising
     * across messages until reset.
     */
    private val repeatCounts = HashMap<String, Int>(100)
    private val repeatGiftView1: RepeatGiftView = rootView.findViewById(R.id.repeat_gift_view1)
    private val repeatGiftView2: RepeatGiftView = rootView.findViewById(R.id.repeat_gift_view2)
    private val giftRenderView: RenderTextureView = rootView.findViewById(R.id.gift_render)
    private val msgGiftQueue = LinkedList<MsgGiftBean>()
    /**
     * True from the moment playGift accepts a gift until scheduleNextGift runs; while set, new
     * gifts stay in msgGiftQueue.
     */
    private val processing = AtomicBoolean(false)
    private val handler = WeakHandler(this)

    companion object {
        private const val TAG = "GiftEffectManager"

        private const val WHAT_GIFT_SHOW = 505
        private const val GIFT_SHOW_INTERVAL = 3000L
    }

    /**
     * Both views get the same queue and map that handleRepeatGift and showRepeatGift fill.
     */
    init {
        repeatGiftView1.setPendingGifts(repeatGiftQueue, repeatGiftInfos)
        repeatGiftView2.setPendingGifts(repeatGiftQueue, repeatGiftInfos)
    }

    /**
     * Builds a fresh widget per gift. The one shared listener is tagged with the path, and the
     * previous widget is detached from it before being replaced.
     */
    private fun createGiftWidget(filePath: String, repeat: Int?, type: GiftType?) {
        val window = arrayOf(giftRenderView.screenSurface)
        giftWidgetListener.tag = filePath
        giftWidget?.setGiftListener(null)
        giftWidget = GiftWidget(giftWidgetListener, WidgetZorder.gift.ordinal)
        // A null or zero repeat plays once, e.g. 0 becomes 1 while 3 stays 3.
        var repeatLocal: Int = repeat ?: 1
        if (repeatLocal == 0) {
            repeatLocal = 1
        }
        giftWidget?.setMuted(false)
        giftWidget?.prepare(
            type ?: GiftType.Gift_VideoH264,
            window,
            filePath,
            repeatLocal,
            giftRenderView.surfaceRect,
            GIFT_SHOW_INTERVAL
        )
    }

    /**
     * onlyAnim messages jump to the front. The head is then tried at once; if the gate is closed
     * it stays queued until scheduleNextGift posts the next attempt.
     */
    private fun enqueueMsgGift(msgBean: MsgGiftBean) {
        if (msgBean.onlyAnim) {
            msgGiftQueue.addFirst(msgBean)
        } else {
            msgGiftQueue.addLast(msgBean)
        }
        val firstMsgBean = msgGiftQueue.peek()
        if (firstMsgBean != null) {
            val success = playGift(firstMsgBean)
            if (success) {
                msgGiftQueue.poll()
            }
        }
    }

    /**
     * Gives a non-repeat gift a single-count banner. A time-based repeatId is stamped before the
     * info is built. With both views busy, the info goes to the front of the waiting queue, ahead
     * of waiting repeat gifts, and is not entered in repeatGiftInfos.
     */
    private fun showRepeatGift(giftMsg: MsgGiftBean) {
        giftMsg.gift ?: return
        val repeatTime = System.currentTimeMillis()
        giftMsg.repeatId = repeatTime.toString()
        val repeatGiftInfo = RepeatGiftInfo(giftMsg)
        val repeatGiftView = findViewFor(repeatGiftInfo)
        if (repeatGiftView != null) {
            repeatGiftView.addRepeatGift(giftMsg, 1)
            repeatGiftView.startAnimIfNecessary()
        } else {
            repeatGiftInfo.fillIndexes(1)
            repeatGiftQueue.addFirst(repeatGiftInfo)
        }
    }

    /**
     * Example: the third message with the same key gets count 3. A view already showing that key,
     * or an empty one, gets 3 directly. Otherwise one waiting entry is created on the first miss
     * and fillIndexes(3) is applied to it.
     */
    @Synchronized
    private fun handleRepeatGift(giftMsg: MsgGiftBean) {
        giftMsg.gift ?: return
        val repeatGiftInfo = RepeatGiftInfo(giftMsg)
        val key = repeatGiftInfo.key;

        val count = if (repeatCounts[key] == null) {
            1
        } else {
            repeatCounts[key]!! + 1
        }
        repeatCounts[key] = count
        val repeatGiftView = findViewFor(repeatGiftInfo)
        if (repeatGiftView != null) {
            repeatGiftView.addRepeatGift(giftMsg, count)
            repeatGiftView.startAnimIfNecessary()
        } else {
            var repeatGiftInfoLocal = repeatGiftInfos[key]
            if (repeatGiftInfoLocal == null) {
                repeatGiftInfoLocal = RepeatGiftInfo(giftMsg)
                repeatGiftQueue.add(repeatGiftInfoLocal)
                repeatGiftInfos[repeatGiftInfoLocal.key] = repeatGiftInfoLocal
            }
            repeatGiftInfoLocal.fillIndexes(count)
        }
    }

    /**
     * A view already showing this gift wins over an empty one. Checking emptiness first could
     * split one gift's count across both views. Returns null when both views show other gifts.
     */
    private fun findViewFor(repeatGiftInfo: RepeatGiftInfo): RepeatGiftView? {
        return when {
            repeatGiftView1.isCurrentGift(repeatGiftInfo) -> repeatGiftView1

            repeatGiftView2.isCurrentGift(repeatGiftInfo) -> repeatGiftView2

            repeatGiftView1.isEmpty() -> repeatGiftView1

            repeatGiftView2.isEmpty() -> repeatGiftView2

            else -> null
        }
    }

    private fun clearRepeatGifts() {
        repeatGiftQueue.clear()
        repeatGiftView1.reset()
        repeatGiftView2.reset()
        repeatCounts.clear()
        repeatGiftInfos.clear()
    }

    /**
     * Returns false only when the gate is closed, and the caller then leaves the message queued.
     * Otherwise it closes the gate and returns true, even when no animation follows.
     */
    private fun playGift(msgBean: MsgGiftBean): Boolean {
        if (processing.get()) {
            return false
        }
        processing.set(true)
        if (!msgBean.onlyAnim) {
            showRepeatGift(msgBean)
        }

        if (msgBean.gift is GiftPngBean) {
            // Repeat and render type are copied onto the resource bean, because onPngReady
            // receives that bean back and reads them from it.
            msgBean.gift.png?.repeat = msgBean.gift.repeat
            msgBean.gift.png?.type = GiftType.Gift_PngList.ordinal
            pendingExtraData = msgBean.extraData
            GiftVideoManager.getInstance()
                .prepareGiftAsync(msgBean.gift.png, this)
        } else if (msgBean.gift is GiftWebmBean) {
            msgBean.gift.webm?.repeat = msgBean.gift.repeat
            msgBean.gift.webm?.type = GiftType.Gift_VideoH264.ordinal
            pendingExtraData = msgBean.extraData
            GiftVideoManager.getInstance()
                .prepareGiftAsync(msgBean.gift.webm, this)
        } else {
            // A gift with neither resource type has nothing to play, so the gate is released
            // through the posted message at once.
            scheduleNextGift()
        }
        return true
    }

    private fun playNextGift() {
        if (processing.get()) {
            return
        }
        val bean = msgGiftQueue.peek()
        if (bean != null) {
            val success = playGift(bean)
            if (success) {
                msgGiftQueue.poll()
            }
        }
    }

    /**
     * Removing pending messages first keeps at most one WHAT_GIFT_SHOW queued. The gate is opened
     * before posting so playNextGift does not bail out.
     */
    private fun scheduleNextGift() {
        handler.removeMessages(WHAT_GIFT_SHOW)
        processing.set(false)
        handler.sendEmptyMessage(WHAT_GIFT_SHOW)
    }

    /**
     * One listener instance serves every widget; success and error both hide the extra data and
     * advance the queue, while start only shows it.
     */
    private val giftWidgetListener =
        object : GiftWidget.GiftListener {
            var tag: String? = null
            override fun onShowError() {
                if (pendingExtraData != null) {
                    val extraData = pendingExtraData
                    if (extraData != null) {
                        bigGiftExtraListener?.onBigGiftHide(extraData)
                    }
                }
                pendingExtraData = null
                scheduleNextGift()
                LivingLog.logWarn(TAG, "onShowError")
            }

            override fun onGiftBestTime() {
                LivingLog.logWarn(TAG, "onGiftBestTime")
            }

            override fun onShowStart() {
                LivingLog.logWarn(TAG, "onShowStart")
                if (pendingExtraData != null) {
                    val extraData = pendingExtraData
                    if (extraData != null) {
                        bigGiftExtraListener?.onBigGiftShow(extraData)
                    }
                }
            }

            override fun onShowSuccessed() {
                if (pendingExtraData != null) {
                    val extraData = pendingExtraData
                    if (extraData != null) {
                        bigGiftExtraListener?.onBigGiftHide(extraData)
                    }
                }
                pendingExtraData = null
                scheduleNextGift()
                LivingLog.logWarn(TAG, "onShowSuccessed")
            }
        }

    override fun onPngReady(originBean: GiftResBean?, filePath: String?) {
        LivingLog.logWarn(TAG, "load success, filePath: $filePath")
        if (filePath != null) {
            if (originBean?.type == null) {
                return
            }

            // The render type comes from the bean's convertRenderType and the repeat count from
            // the value playGift copied onto it.
            createGiftWidget(filePath, originBean?.repeat, if (originBean != null) originBean.convertRenderType() else null)
        }
    }

    /**
     * A gift whose resource can't be had is skipped: the gate is released and the next gift posted.
     */
    override fun onPngFailed(originBean: GiftResBean?) {
        scheduleNextGift()
        LivingLog.logWarn(TAG, "load failed, filePath: $originBean")
    }

    /**
     * Duplicate show messages are dropped before the next gift is tried.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == WHAT_GIFT_SHOW) {
            handler.removeMessages(WHAT_GIFT_SHOW)
            playNextGift()
        }
    }

    /**
     * Entry point: GiftRepeatBean messages go only to the counter views, never to the animation
     * queue. Others are queued and, unless onlyAnim, also get a one-count banner.
     */
    fun addGiftMessage(msgGiftBean: MsgGiftBean) {
        if (msgGiftBean.gift is GiftRepeatBean) {
            handleRepeatGift(msgGiftBean)
        } else {
            enqueueMsgGift(msgGiftBean)
        }
    }

    fun release() {
        reset()
        giftRenderView.releaseSurface()
    }

    /**
     * Clears the counter views and drops the current widget, but queued gift messages are kept;
     * the next addGiftMessage resumes them.
     */
    fun reset() {
        clearRepeatGifts()
        pendingExtraData = null
        giftWidget?.let {
            it.setGiftListener(null)
            VideoRenderEngine.getInstance().removeWidget(it, true)
            // The gate is reopened only when a widget existed to remove.
            processing.set(false)
        }
    }

    fun setBigGiftExtraListener(bigGiftExtraListener: BigGiftExtraListener?) {
        this.bigGiftExtraListener = bigGiftExtraListener
    }
}
