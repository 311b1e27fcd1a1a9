/*
 * Routes incoming Tencent IM custom messages by their parsed type to the registered
 * ChatMessageListener instances, to a single IIMCustomMsgListener, to both, or to neither. The
 * singleton registers itself with the SDK message manager when first initialised, so prepare or
 * any other first access must happen before messages can be routed. Listeners live in a
 * copy-on-write list, so notification iterates a snapshot while others add or remove listeners.
 */
package com.alvevo.wedding.message.im

import com.bralefen.manager.LogManager
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.tencentim.IIMCustomMsgListener
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import java.util.concurrent.CopyOnWriteArrayList

object IMManager : V2TIMAdvancedMsgListener() {
    private val listeners = CopyOnWriteArrayList<ChatMessageListener>()
    /**
     * Only one custom listener is held; setCustomMsgListener replaces the previous one.
     */
    private var customMsgListener: IIMCustomMsgListener? = null

    init {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this)
    }

    fun setCustomMsgListener(customMsgListener: IIMCustomMsgListener) {
        this.customMsgListener = customMsgListener
    }

    fun prepare() {
        LogManager.getInstance().log("wed-msg", "-----IMManager prepare----")
    }

    /**
     * The contains check keeps a listener from being registered twice, so it is notified once per
     * message.
     */
    fun addListener(messageListener: ChatMessageListener) {
        if (!listeners.contains(messageListener)) {
            listeners.add(messageListener)
        }
    }

    fun removeListener(messageListener: ChatMessageListener) {
        if (listeners.contains(messageListener)) {
            listeners.remove(messageListener)
        }
    }

    override fun onRecvMessageRevoked(msgID: String?) {
        super.onRecvMessageRevoked(msgID)
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        super.onRecvC2CReadReceipt(receiptList)
    }

    /**
     * Non-custom messages and payloads that parse to null are dropped. Example routes: 101 goes to
     * both sides through the first list, 161 goes only to the custom listener, and 150 goes only
     * to the chat listeners. 194 goes to the chat listeners unless room say-hi is disabled in
     * config. 100 or 200 go only to the custom listener.
     */
    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        if (msg == null) return
        if (msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return
        }
        MsgUtil.parseCustomC2CMsg(msg.customElem.data)?.apply {
            // these go to both the chat listeners and the custom listener
            if (this.type == 196 ||
                this.type == 197 ||
                this.type == 101 ||
                this.type == 102 ||
                this.type == 103 ||
                this.type == 153 ||
                this.type == 154 ||
                this.type == 199 ||
                this.type == 162 ||
                this.type == 165 ||
                this.type == 168
            ) {
                notifyListeners(msg)
                customMsgListener?.onCustomMessage(this)
                return
            }

            if (this.type == 161 ||
                this.type == 164 ||
                this.type == 167 ||
                this.type == 188 ||
                this.type == 189
            ) {
                customMsgListener?.onCustomMessage(this)
                return
            }

            if (this.type > 101 && this.type <= 199) {
                if(this.type == 194){
                    if(GlobalConfigService.isRoomSayHiDisabled()){
                        return
                    }
                }
                notifyListeners(msg)
            } else {
                customMsgListener?.onCustomMessage(this)
            }
        }
    }

    private fun notifyListeners(msg:V2TIMMessage){
        listeners.forEach {
            it.onNewMessage(msg)
        }
    }
}
