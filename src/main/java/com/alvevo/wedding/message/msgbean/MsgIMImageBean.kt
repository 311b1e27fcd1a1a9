/*
 * IM message holding one image string plus the inherited sender and receiver.
 */
package com.alvevo.wedding.message.msgbean

data class MsgIMImageBean(
        val image: String?
) : MsgIMBean()
