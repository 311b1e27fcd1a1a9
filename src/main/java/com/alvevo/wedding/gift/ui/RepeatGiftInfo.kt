/*
 * Tracks one repeat-gift combo between a sender and a receiver, identified by key, and queues the
 * combo counts still to be shown. fillIndexes adds every count after the last queued one up to the
 * new index, and pollIndex removes them oldest first.
 */
package com.alvevo.wedding.gift.ui

import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.user.model.UserInfoBean

import java.util.LinkedList

class RepeatGiftInfo(msgGiftBean: MsgGiftBean) {
    var sender: UserOperatorPrivilegeBean
        private set
    var receiver: UserInfoBean
        private set
    var gift: GiftBean
        private set
    private val indexes = LinkedList<Int>()
    val key: String

    init {
        // The `!!` operator throws NullPointerException if the message lacks a sender or a
        // receiver.
        this.sender = msgGiftBean.sender!!
        this.receiver = msgGiftBean.receiver!!
        this.gift = msgGiftBean.gift
        key = sender.uid + receiver.uid + msgGiftBean.repeatId + gift.giftid
    }

    fun fillIndexes(index: Int) {
        if (indexes.size == 0) {
            indexes.add(index)
        } else {
            // For example, with queue [3], fillIndexes(6) adds 4, 5 and 6, and a later
            // fillIndexes(5) adds nothing. Once the queue is empty, the next index is added as it
            // is.
            var i: Int = indexes.peekLast() + 1
            if (i > index) {
                return
            } else {
                while (true) {
                    indexes.add(i)
                    if (i == index) {
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Two infos are equal whenever their keys match, whichever messages built them.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is RepeatGiftInfo) {
            return false
        }
        return other.key == this.key
    }

    fun isSpecialType(): Boolean {
        return gift.type != GiftBean.getTypeRepeat()
    }

    fun isIndexesEmpty() = indexes.size <= 0

    fun isMystery(): Boolean = sender.nobility_info?.mystery == true

    fun pollIndex(): Int? = indexes.poll()

}
