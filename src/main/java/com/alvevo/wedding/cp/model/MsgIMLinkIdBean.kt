/*
 * Defines a MsgIMBean subtype pairing a required link_id with a nullable is_masked flag.
 */
package com.alvevo.wedding.cp.model

import com.alvevo.wedding.message.msgbean.MsgIMBean

data class MsgIMLinkIdBean(val link_id: String, val is_masked: Boolean?) : MsgIMBean()
