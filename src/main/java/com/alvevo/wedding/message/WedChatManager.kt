/*
 * Fans incoming custom IM messages out to registered WedChatListener objects. On first use, the
 * object installs its own listener with IMManager. Each non-null message is then passed, in
 * registration order, to every listener registered at that moment.
 */
package com.alvevo.wedding.message

import com.alvevo.wedding.message.im.IMManager
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean
import com.alvevo.wedding.message.tencentim.IIMCustomMsgListener
import java.util.concurrent.CopyOnWriteArrayList

object WedChatManager {
    /** The object itself, for callers that reach it through instance. */
    @JvmField
    val instance: WedChatManager = this

    /**
     * A copy-on-write list lets listeners register or unregister, even from inside a callback,
     * while a delivery loop keeps iterating over a stable snapshot.
     */
    private val listeners: CopyOnWriteArrayList<WedChatListener> = CopyOnWriteArrayList<WedChatListener>()
    private val msgListener: IIMCustomMsgListener = object : IIMCustomMsgListener {
        override fun onCustomMessage(bean: BaseCustomMsgBean?) {
            if (bean != null) {
                for (listener in listeners) {
                    listener.onCustomMsgReceived(bean)
                }
            }
        }
    }

    init {
        IMManager.setCustomMsgListener(msgListener)
    }

    fun registerListener(webChatListener: WedChatListener) {
        // Skips duplicates, so a listener registered twice is still called once per message.
        if (!listeners.contains(webChatListener)) {
            listeners.add(webChatListener)
        }
    }

    fun unregisterListener(webChatListener: WedChatListener) {
        if (listeners.contains(webChatListener)) {
            listeners.remove(webChatListener)
        }
    }
}
