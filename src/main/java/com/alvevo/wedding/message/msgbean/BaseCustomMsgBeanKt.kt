package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.message.MsgUtil

// Types 151, 153 and 154 are interactive messages; all others are text messages
fun getMsgIMBean(baseBean: BaseCustomMsgBean): MsgIMBean? {
    return when (baseBean.type) {
        151, 153, 154 -> {
            MsgUtil.convertCustomMsg(baseBean, MsgIMInteractBean::class.java)
        }
        else -> {
            // Any type not listed above, including the default 0, is converted as a text message.
            MsgUtil.convertCustomMsg(baseBean, MsgIMTextBean::class.java)
        }
    }
}
