/*
 * Custom message bean pairing a nullable live_id with nullable PKInfoBean data.
 */
package com.alvevo.wedding.message.msgbean

import com.alvevo.wedding.live.model.PKInfoBean

data class MsgPKBean(
    val live_id: String?,
    val pk_info: PKInfoBean?
) : BaseCustomMsgBean()
