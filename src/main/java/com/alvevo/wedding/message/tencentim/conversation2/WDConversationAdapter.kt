/*
 * Drives the conversation list: it maps each BaseConversationInfo to a heading, a group strip or a
 * conversation row by its conversationType, and it is the click listener for both conversation
 * rows and the nested group items. Taps route by the conversation's summary to the system,
 * blind-date history, interact or chat screens, and each opens as a dialog fragment or as an
 * activity depending on showAsDialog. Long presses open confirm dialogs. A confirmed delete
 * removes the row only after ConversationManager reports success. updateUserCard patches cached
 * rows in place.
 */
package com.alvevo.wedding.message.tencentim.conversation2

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvevo.wedding.R
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.LayoutConversationGroupItemBinding
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.alvevo.wedding.databinding.LayoutConversationTitleItemBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.model.BaseConversationInfo
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.ConversationGroupInfo
import com.alvevo.wedding.message.model.ConversationTitleInfo
import com.alvevo.wedding.message.ui.BlindDateHistoryListActivity
import com.alvevo.wedding.message.ui.ChatActivity
import com.alvevo.wedding.message.ui.InteractMessageActivity
import com.alvevo.wedding.message.ui.SystemMessageActivity
import com.alvevo.wedding.message.ui.half.BlindDateHistoryDialogFragment
import com.alvevo.wedding.message.ui.half.ChatDialogFragment
import com.alvevo.wedding.message.ui.half.InteractMessageDialogFragment
import com.alvevo.wedding.message.ui.half.SystemMessageDialogFragment
import com.alvevo.wedding.party.model.ChatGroupInfoBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.watch.EnterLiveHelper

import androidx.fragment.app.FragmentActivity

/**
 * 会话列表Adapter
 */
class WDConversationAdapter(
        loadingClickListener: AdapterLoadingView.Listener, 
        private val activity: FragmentActivity,
        val adapterListener: WDConversationAdapterListener,
        private val showAsDialog: Boolean
) : ListAdapter<BaseConversationInfo>(loadingClickListener, activity), WDConversationListener, IMGroupListener {
    
    /**
     * Group taps and avatar taps both use this helper to enter a live room.
     */
    private val enterLiveHelper: EnterLiveHelper = EnterLiveHelper(activity)
    
    /**
     * Each show*Dialog helper removes any fragment already under its tag, in the same transaction
     * that shows the new one, so at most one copy sits under that tag.
     */
    private fun showBlindDateHistoryDialog() {
        val fm = activity.supportFragmentManager ?: return
        val trans = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_im_blinddate_history")
        if (prev != null) {
            trans.remove(prev)
        }
        BlindDateHistoryDialogFragment().show(trans, "dialog_im_blinddate_history")
    }

    /**
     * Only the confirm action has an effect; dismiss and cancel do nothing.
     */
    private fun showDeleteConversationDialog(info: WDConversationInfo) {
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString(R.string.hint))
        dialog.setMessageText(StringUtils.getString(R.string.delete_conversation_hint))
        dialog.setSecondButtonText(StringUtils.getString(R.string.chat_delete))
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(data: Any?) {
            }

            override fun onConfirm() {
                // The list is touched only in the success callback; on failure the row stays and
                // the listener is not told.
                ConversationManager.deleteConversation2(info.conversationKey) { success ->
                    if (success) {
                        adapterListener.deleteConversation(info)
                        // minus builds a new list without the first element equal to info, and
                        // then the whole list is redrawn.
                        this@WDConversationAdapter.items = this@WDConversationAdapter.items.minus(info)
                        this@WDConversationAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    private fun showGroupConfirmDialog(groupInfoBean: ChatGroupInfoBean) {
        val dialog = CustomDialogNew(activity)
        dialog.setMessageText(StringUtils.getString(R.string.delete_group_hint))
        dialog.setSecondButtonText("确认")
        dialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onDismiss(data: Any?) {
            }

            override fun onConfirm() {
                // The adapter does nothing else here; the listener decides what confirming a group
                // does.
                this@WDConversationAdapter.adapterListener.onGroupConfirm(groupInfoBean)
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }
    
    private fun showInteractMessageDialog() {
        val fm = activity.supportFragmentManager ?: return
        val trans = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_im_interact")
        if (prev != null) trans.remove(prev)
        InteractMessageDialogFragment().show(trans, "dialog_im_interact")
    }
    
    private fun showSystemMessageDialog() {
        val fm = activity.supportFragmentManager ?: return
        val trans = fm.beginTransaction()
        val prev = fm.findFragmentByTag("dialog_im_system")
        if (prev != null) trans.remove(prev)
        SystemMessageDialogFragment().show(trans, "dialog_im_system")
    }
    
    /**
     * The returned value feeds createItem: 2 gives a heading, 3 a group strip, and any other value
     * a conversation row.
     */
    override fun getItemType(position: Int): Int {
        return this.items[position].conversationType
    }

    /**
     * Each branch needs both the holder and the item to be the matching kind. If an item's
     * conversationType picked the wrong holder, no branch matches and the recycled row keeps its
     * earlier content.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val c = this.items[position]
        when {
            holder is ConversationTitleViewHolder && c is ConversationTitleInfo -> {
                holder.bind(c)
            }
            holder is GroupViewHolder && c is ConversationGroupInfo -> {
                holder.bindGroups(c.feeds)
            }
            holder is WDConversationViewHolder && c is WDConversationInfo -> {
                holder.bind(c)
                // Known groups get no long-press. Setting null is needed so a recycled holder
                // drops a delete listener set for an earlier row.
                if (MsgUtil.isKnownGroup(c.summary)) {
                    holder.rootView.setOnLongClickListener(null)
                } else {
                    holder.rootView.setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(v: View?): Boolean {
                            showDeleteConversationDialog(c)
                            return false
                        }
                    })
                }
            }
        }
    }
    
    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // These values must match the conversationType of heading and group items. Otherwise those
        // items get a conversation-row holder and are then skipped in bindItem.
        val titleVHTag = 2
        val groupVHTag = 3
        return when (viewType) {
            titleVHTag -> {
                val binding = LayoutConversationTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ConversationTitleViewHolder(binding)
            }
            groupVHTag -> {
                val binding = LayoutConversationGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The adapter passes itself as the listener, so taps inside group strips and rows
                // reach onGroupClick and onConversationClick.
                GroupViewHolder(binding, this)
            }
            else -> {
                val binding = LayoutConversationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                WDConversationViewHolder(binding, this)
            }
        }
    }
    
    override fun applyList(list: List<BaseConversationInfo>?, isRefresh: Boolean, isTextVisible: Boolean) {
        // Text visibility is set on this adapter before the base class applies the list.
        setTextVisible(isTextVisible)
        super.applyList(list, isRefresh, isTextVisible)
    }
    
    override fun applyListChanges(
        newItems_: List<BaseConversationInfo>?,
        isRefresh: Boolean,
        isTextVisible: Boolean
    ) {
        // This keeps the same order as applyList.
        setTextVisible(isTextVisible)
        super.applyListChanges(newItems_, isRefresh, isTextVisible)
    }

    /**
     * 更新用户信息
     */
    fun updateUserCard(userBean: UserMiniCardBean) {
        // TextUtils.equals treats two nulls as equal, so a card with a null uid matches rows whose
        // summary is null.
        val userId = userBean.uid
        for (info in this.items) {
            if (info is WDConversationInfo) {
                if (TextUtils.equals(info.summary, userId)) {
                    info.levelPlate = userBean.level_plate
                    info.namePlate = userBean.name_plate
                    info.nobility = userBean.nobility_info
                    // The list is redrawn once per matching row; with no match, nothing is
                    // redrawn.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onConversationClick(info: WDConversationInfo) {
        // summary is compared with three group ids first; only other conversations need msgBean
        // and open a chat.
        val uesrId = info.summary
        if (uesrId == MsgUtil.getGroupId360()) {
            if (showAsDialog) {
                showSystemMessageDialog()
            } else {
                SystemMessageActivity.start(activity)
            }
        } else if (uesrId == MsgUtil.getGroupId362()) {
            if (showAsDialog) {
                showBlindDateHistoryDialog()
            } else {
                BlindDateHistoryListActivity.start(activity)
            }
        } else if (uesrId == MsgUtil.getGroupId364()) {
            if (showAsDialog) {
                showInteractMessageDialog()
            } else {
                InteractMessageActivity.start(activity)
            }
        } else if (null == info.msgBean) {
            return
        } else {
            val chatInfo = ChatInfo2()
            chatInfo.userTarget = info.msgBean?.getTargetUser()
            chatInfo.mySelf = info.msgBean?.getMySelf()
            chatInfo.type = 1
            // summary must be non-null here, otherwise !! throws.
            chatInfo.id = info.summary!!
            chatInfo.chatName = info.title
            if (showAsDialog) {
                // This uses the same replace-then-show pattern as the other dialogs, under the tag
                // dialog_im_chat.
                val fm = activity.supportFragmentManager ?: return
                val trans = fm.beginTransaction()
                val prev = fm.findFragmentByTag("dialog_im_chat")
                if (prev != null) trans.remove(prev)
                ChatDialogFragment.newInstance(chatInfo).show(trans, "dialog_im_chat")
            } else {
                // The activity is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
                val intent = Intent(AppEnv.getContext(), ChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                AppEnv.getContext().startActivity(intent)
            }
        }
    }

    override fun onGroupClick(groupInfoBean: ChatGroupInfoBean) {
        // The group id serves directly as the live room id, together with the group live type.
        val roomId = groupInfoBean.group_id
        enterLiveHelper.checkAndEnterLive(roomId, LiveTypeBean.LIVE_TYPE_GROUP.value, "嗨聊派对列表")
    }

    override fun onGroupLongClick(groupInfoBean: ChatGroupInfoBean) {
        showGroupConfirmDialog(groupInfoBean)
    }

    override fun onConversationHeadClick(info: WDConversationInfo) {
        
        // An empty or null tag means a plain user row, so the profile of summary is opened and the
        // entry is logged. Otherwise tag is a room id and level is its live mode.
        if (TextUtils.isEmpty(info.tag)) {
            val uesrId = info.summary
            if (uesrId != null) {
                UserProfileActivity.start(activity, uesrId)
                EventManager.reportEventValue(
                        "enter_personal",
                        "information_list"//消息列表进入
                )
            }
        } else {
            // The non-empty tag was checked above, so !! cannot throw here.
            val roomId = info.tag!!
            val liveMode = info.level
            enterLiveHelper.checkAndEnterLive(roomId, liveMode, "information_list", null, info.summary, null)
        }
    }
}
