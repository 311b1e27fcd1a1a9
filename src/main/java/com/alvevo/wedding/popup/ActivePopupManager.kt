/*
 * Decides whether a pushed popup message opens an in-app web popup, keeping at most one current
 * popup that only a strictly higher priority can replace. onReceiveMsg adds the user id to the url
 * and passes a PopupBean to tryShow. It does so at once on the main thread, or after a delay
 * through a main-looper message that handleMessage unpacks. dismissCurrent has to be called when
 * the shown page closes, or equal and lower priorities stay blocked.
 */
package com.alvevo.wedding.popup

import android.os.Bundle
import android.os.Looper
import android.os.Message
import com.bralefen.base.WeakHandler
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.model.SignDotType
import com.alvevo.wedding.message.msgbean.MsgPopupBean

object ActivePopupManager : WeakHandler.IHandler {

    private const val MSG_SHOW_ACTIVE_POPUP = 1001
    private const val FLOW_TAG = "active_popup"

    private val handler: WeakHandler<ActivePopupManager> = WeakHandler(this, Looper.getMainLooper())
    /**
     * The popup last opened; null means nothing is shown, so any bean that passes the gates opens.
     */
    private var currentPopup: PopupBean? = null

    private fun tryShow(bean: PopupBean) {
        if (BaseApplication.mContext?.isBackground() == true) {
            LogManager.getInstance().log(FLOW_TAG, "tryShow:$bean, but is in background")
            return
        }
        if (ActivityConstants.isPopupBlocked()) {
            return
        }

        if (ActivityConstants.isLoginPage()) {
            LogManager.getInstance().log(FLOW_TAG, "tryShow:$bean, but is in not show list")
            return
        }
        // From 100 upward the conflict checks are skipped, so such popups open over conflicting
        // pages.
        if (bean.priority < 100L && (ActivityConstants.isConflictPageOnTop() || ActivityConstants.isConflictSceneActive())) {
            //long priority，<100需要检查，弹窗冲突问题
            return
        }
        // Priority must be strictly higher: current 50 and new 200 closes the old page through the
        // event and opens the new one, while a new 50 or lower matches neither branch and is
        // dropped, not queued.
        if (currentPopup != null && bean.priority > (currentPopup?.priority ?: 0)) {
            //关闭上一个弹框
            EventBusManager.getInstance().eventBus.post(CloseActivePopup(currentPopup?.url))
            currentPopup = bean
            JumpUtils.PopupH5Inner.create(bean.url).open()
            trySignDot(bean.url)
        } else if (currentPopup == null){
            currentPopup = bean
            JumpUtils.PopupH5Inner.create(bean.url).open()
            trySignDot(bean.url)
        }
    }

    /**
     * Removes every pending delayed show, since all of them share one message code.
     */
    fun cancelPendingShow() {
        handler.removeMessages(MSG_SHOW_ACTIVE_POPUP)
    }

    /**
     * Clearing currentPopup lets the next popup open at any priority. The page's url carries the
     * parameters (random) appended when it was opened, so it is matched by the popup url's prefix.
     */
    fun dismissCurrent(url: String?) {
        // Only the part before '#' is compared; with no '#' the whole stored url is the prefix.
        val shown = currentPopup?.url?.substringBefore('#')
        if (shown != null && url?.startsWith(shown) == true) {
            currentPopup = null
        }
    }

    fun onReceiveMsg(msg: MsgPopupBean) {
        LogManager.getInstance().log(FLOW_TAG, "onReceiveMsg: $msg")
        // Delay is in seconds (multiplied by 1000 below); a negative delay matches neither branch
        // and the message is ignored.
        if (msg.delay == 0L) {
            ThreadUtils.runOnMainThread(Runnable {
                tryShow(
                    PopupBean(
                        appendUserIdToUrl(msg.url),
                        msg.priority,
                        msg.delay
                    )
                )
            })
        } else if (msg.delay > 0L) {
            val message = handler.obtainMessage(MSG_SHOW_ACTIVE_POPUP)
            val bundle = Bundle()
            bundle.putParcelable(
                "arg_popup_bean",
                PopupBean(appendUserIdToUrl(msg.url), msg.priority, msg.delay)
            )
            message.data = bundle
            handler.sendMessageDelayed(message, msg.delay * 1000)
        }
    }

    /**
     * The uid is read when the message arrives, not when a delayed popup is finally shown.
     */
    private fun appendUserIdToUrl(url: String): String {
        return JumpUtils.H5Inner
            .appendParams(url, hashMapOf("userId" to UserUtils.getUid()))
    }

    private fun trySignDot(url: String) {
        val dotFromKey = "dot_from"
        // Only when SignDotService accepts the url's dot_from value is the system popup dot
        // reported.
        val dotFrom = JumpUtils.getUrlParam(url, dotFromKey)
        if (SignDotService.isSign(dotFrom)) {
            SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_SYS_POP.value)
        }
    }

    override fun handleMessage(message: Message?) {
        if (message == null) {
            return
        }
        when (message.what) {
            MSG_SHOW_ACTIVE_POPUP -> {
                val bean: PopupBean? = message.data?.getParcelable("arg_popup_bean")
                if (bean != null) {
                    tryShow(bean)
                }
            }
        }
    }
}
