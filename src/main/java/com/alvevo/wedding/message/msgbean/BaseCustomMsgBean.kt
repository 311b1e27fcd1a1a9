/*
 * Mutable fields shared by custom messages: an int type, nullable data and a long timestamp.
 */
package com.alvevo.wedding.message.msgbean

open class BaseCustomMsgBean {
    var type : Int = 0
    var data : String? = null
    var timestamp : Long = 0
}
