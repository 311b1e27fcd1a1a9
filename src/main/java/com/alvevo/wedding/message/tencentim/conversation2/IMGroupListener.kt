/*
 * Receives taps and long presses on a chat group row, with its group data.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import com.alvevo.wedding.party.model.ChatGroupInfoBean

interface IMGroupListener {
    fun onGroupClick(groupInfoBean: ChatGroupInfoBean)
    fun onGroupLongClick(groupInfoBean: ChatGroupInfoBean)
}
