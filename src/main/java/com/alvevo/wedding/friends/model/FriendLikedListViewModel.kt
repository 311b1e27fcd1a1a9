/*
 * Loads the members of the liked list page by page and publishes them only after each one has been
 * filled in with its IM conversation state. refresh and loadMore request a page by cursor.
 * onPageResult stores the next cursor and the payment fields, then hands the members to
 * fillConversationInfo, which writes items and sets loadCompleteLiveData once every lookup
 * callback has returned. deductFee forwards a charge for the current user to DeductService, and
 * the result arrives on deductLiveData.
 */
package com.alvevo.wedding.friends.model

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.constants.parseUid
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.ConversationInfo2
import com.alvevo.wedding.message.msgbean.MsgIMTextBean
import com.alvevo.wedding.message.tencentim.conversation.ConversationManagerKit
import com.alvevo.wedding.wallet.model.DeductBean
import com.alvevo.wedding.wallet.model.DeductService

class FriendLikedListViewModel(application: Application) :
    RlwViewModel<FriendInfoBean>(application) {
    private val likeService = FriendLikeService()
    /**
     * "0" asks for the first page; each successful page overwrites this with the server's next
     * value, which the following loadMore sends.
     */
    private var nextCursor = "0"
    var payForMore: PayForMoreBean? = null
    private val deductService = DeductService()
    /**
     * Set from need_pay on every page, with null treated as false.
     */
    var isNeedPay: Boolean = false
    val loadCompleteLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the LiveData object read from deductService at construction, so results of deductFee
     * are observed here.
     */
    val deductLiveData: MutableLiveData<Either<Failure.FailureCodeMsg, DeductBean>> = deductService.deductLiveData
    var payForMoreVisible = MutableLiveData<Boolean>()
        private set

    override fun loadMore() {
        this.likeService.requestLikedList(this.nextCursor) { either ->
            onPageResult(either, PageListType.APPEND)
        }
    }

    /**
     * The cursor is reset before the request so that a later loadMore continues from the new first
     * page and not from an old position.
     */
    override fun refresh() {
        this.nextCursor = "0"
        this.likeService.requestLikedList("0") { either ->
            onPageResult(either, PageListType.REFRESH)
        }
    }

    /**
     * The first lambda handles a successful page. The second returns true only when need_pay is
     * false or null and more is true; for example, need_pay=null with more=true gives true.
     */
    private fun onPageResult(all: Either<Failure.FailureCodeMsg, FriendLikedListBean>, type: PageListType) {
        this.pageEither(
            all,
            type,
            { it: FriendLikedListBean ->
                this.nextCursor = it.next
                this.payForMore = it.pay_for_more
                this.isNeedPay = it.need_pay ?: false
                // Visible only when pay_for_more has at least one avatar; a null pay_for_more or
                // avatars list counts as zero.
                payForMoreVisible.value = (it.pay_for_more?.avatars?.size ?: 0) > 0
                val list: List<FriendInfoBean> = this.extractMembers(it, type)
                when (type) {
                    // REFRESH replaces items and APPEND adds to them, but only after the
                    // asynchronous lookups finish; other page types publish nothing here.
                    PageListType.REFRESH -> this.fillConversationInfo(list, replace = true)
                    PageListType.APPEND -> this.fillConversationInfo(list, replace = false)
                    else -> {}
                }
                list
            },
            // no further pages while payment is required
            { !(it.need_pay ?: false) && it.more }
        )
    }

    private fun extractMembers(bean: FriendLikedListBean, type: PageListType): List<FriendInfoBean> {
        this.nextCursor = bean.next
        // A null members list becomes an empty list.
        return bean.members?.toMutableList() ?: mutableListOf()
    }

    /**
     * Fills each member in place with its unread count, last message time, type and content, then
     * publishes the whole list. A null or empty list returns without changing items or
     * loadCompleteLiveData.
     */
    private fun fillConversationInfo(list: List<FriendInfoBean>?, replace: Boolean) {
        val count = list?.size ?: 0
        if (count > 0) {
            // the list is published once every member's conversation has been looked up
            var left = count
            // With 3 members, left goes 3, 2, 1, 0 as the callbacks arrive in any order, and only
            // the callback that reaches 0 publishes the list.
            list!!.forEach {
                // Runs once per member. conversationInfo may be null, and then only the fallback
                // content below is applied.
                ConversationManagerKit.getInstance().loadFriendConversation(it.uid) { conversationInfo: ConversationInfo2? ->
                    conversationInfo?.let { info ->
                        it.unRead = info.unRead
                        it.lastMessageTime = info.lastMessageTime
                        val msg = conversationInfo.lastMessage
                        val data = msg?.imMessage?.customElem?.data
                        val msgBean = MsgUtil.parseCustomMsgNoLog(data)
                        msgBean?.let { msg ->
                            it.lastMessageType = msg.type
                            val textBean = MsgUtil.convertCustomMsg(msg, MsgIMTextBean::class.java)
                            // Types 102, 103 and 196 pick fixed strings depending on whether the
                            // parsed text bean reports isSelf; a null text bean counts as not
                            // self.
                            if (msg.type == 102) {
                                it.lastMessageContent = if (textBean != null && textBean.isSelf()) {
                                    StringUtils.getString(R.string.tip_receive_friend_apply)
                                } else {
                                    StringUtils.getString(R.string.tip_send_friend_apply)
                                }
                            } else if (msg.type == 103) {
                                it.lastMessageContent = if (textBean != null && textBean.isSelf()) {
                                    StringUtils.getString(R.string.tip_friend_apply_has_reject)
                                } else {
                                    StringUtils.getString(R.string.tip_friend_apply_has_select)
                                }
                            } else if (msg.type == 196) {
                                it.lastMessageContent = if (textBean != null && textBean.isSelf()) {
                                    if (TextUtils.isEmpty(textBean.text)) {
                                        StringUtils.getString(R.string.tip_friend_like_me_text)
                                    } else {
                                        textBean.text
                                    }
                                } else {
                                    StringUtils.getString(R.string.tip_friend_text_special_face)
                                }
                            } else {
                                // Any other type shows the bean's text, or the generic
                                // notification string when the bean or its text is missing.
                                it.lastMessageContent = if (TextUtils.isEmpty(textBean?.text)) {
                                    StringUtils.getString(R.string.tip_notify_message)
                                } else {
                                    textBean?.text
                                }
                            }
                            // Replaces the conversation's time with the message timestamp when a
                            // text bean with a timestamp could be parsed.
                            textBean?.timestamp?.let { ts -> it.lastMessageTime = ts }
                        }
                    }
                    // Ensures non-empty content, including for members with no conversation or an
                    // unparsed custom message.
                    if (TextUtils.isEmpty(it.lastMessageContent)) {
                        it.lastMessageContent = StringUtils.getString(R.string.tip_friend_like_me_text)
                    }
                    left--
                    if (left <= 0) {
                        if (replace) {
                            items = list
                        } else {
                            // Appends to the items present when the last callback runs, creating a
                            // new list.
                            items = items + list
                        }
                        loadCompleteLiveData.value = true
                    }
                }
            }
        }
    }

    /**
     * Re-runs the lookups over the current items and then reassigns items to the same member
     * objects, now updated.
     */
    fun refreshConversations() {
        fillConversationInfo(items, replace = true)
    }

    /**
     * The current user's id goes through parseUid before the deduction request.
     */
    fun deductFee(fee: Long) {
        val uid = UserUtils.getUid()
        this.deductService.deduct(fee, parseUid(uid))
    }
}
