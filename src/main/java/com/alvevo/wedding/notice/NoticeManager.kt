/*
 * Keeps a queue of notifications and lets one of them be current at a time. enqueue starts the
 * next bean only when none is current. Each MSG_DISMISS on the main-looper handler clears the
 * current bean and starts the next one. On the main page a started bean is posted to the event
 * bus. On any other page the next bean is dismissed at once, so the queue drains without anything
 * being shown.
 */
package com.alvevo.wedding.notice

import android.os.Looper
import android.os.Message
import com.bralefen.base.WeakHandler
import com.bralefen.manager.EventBusManager
import com.alvevo.wedding.constants.ActivityConstants
import java.util.LinkedList

object NoticeManager : WeakHandler.IHandler {
    private const val MSG_DISMISS = 888

    private val lock = Object()
    private val queue = LinkedList<MsgNotificationBean>()

    private var currentBean: MsgNotificationBean? = null
    private var currentNotice: TNotice? = null
    private val handler = WeakHandler(this, Looper.getMainLooper())

    fun dismissForActivity() {
        val lastRoute: String? = ActivityConstants.getLastRoute()

        val notice = currentNotice
        // The current notice is removed only when the last route matches its live id.
        if (lastRoute != null && notice != null && notice.matchesLiveId(lastRoute)) {
            notice.removeImmediately()
            currentNotice = null
        }
    }

    fun enqueue(noticeBean: MsgNotificationBean) {
        synchronized(lock) {
            queue.add(noticeBean)
            // A bean added while another is current waits in the queue until a MSG_DISMISS clears
            // the current one.
            if (currentBean == null) {
                showNext()
            }
        }
    }

    fun requestShow() {
        // Dropping any pending message first means repeated calls leave at most one MSG_DISMISS
        // queued, and it advances to the next bean.
        handler.removeMessages(MSG_DISMISS)
        handler.sendEmptyMessage(MSG_DISMISS)
    }

    fun setCurrentNotice(notice: TNotice?) {
        currentNotice = notice
    }

    private fun dismissCurrent() {
        handler.removeMessages(MSG_DISMISS)
        synchronized(lock) {
            if (currentBean != null) {
                currentBean = null
                showNext()
            }
        }
    }

    private fun showNext() {
        // With an empty queue nothing happens and currentBean stays null, so the next enqueue
        // starts at once.
        val bean = queue.poll() ?: return

        currentBean = bean

        if (ActivityConstants.isMainPage()) {
            EventBusManager.getInstance().eventBus.post(bean)
        } else {
            // Away from the main page the bean is dismissed through the handler, and this repeats
            // until the queue is empty.
            handler.sendEmptyMessage(MSG_DISMISS)
        }

    }

    override fun handleMessage(msg: Message?) {
        if (msg == null) return
        when (msg.what) {
            MSG_DISMISS -> {
                dismissCurrent()
            }
            else -> {
            }
        }
    }

}
