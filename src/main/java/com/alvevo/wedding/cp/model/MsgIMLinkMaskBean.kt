/*
 * Has the same fields as MsgIMLinkIdBean but is a separate MsgIMBean subtype, so instances of the
 * two never compare equal.
 */
package com.alvevo.wedding.cp.model

import com.alvevo.wedding.message.msgbean.MsgIMBean

data class MsgIMLinkMaskBean(val link_id: String, val is_masked: Boolean?) : MsgIMBean()
