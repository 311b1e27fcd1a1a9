/*
 * Feeds the invites held by InviteRecordManager into the paged-list LiveData, always as one
 * refresh page with no further pages. refresh() reads the manager's current invites. The listener
 * pushes every later change for as long as the fragment keeps it registered.
 */
package com.alvevo.wedding.home.ui

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.alvevo.wedding.home.InviteRecordChangeListener
import com.alvevo.wedding.home.InviteRecordManager
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean

class InviteRecordViewModel(application: Application) : RlwViewModel<MsgLinkInviteBean>(application) {


    private var inviteRecordListener = object : InviteRecordChangeListener {
        override fun onInviteRecordChanged(inviteList: List<MsgLinkInviteBean>, unReadList: List<MsgLinkInviteBean>) {
            // The unread list is ignored, and each change replaces the whole list.
            pageListLiveData.setValue(PageList(inviteList, false, PageListType.REFRESH))
        }
    }

    override fun refresh() {
        val inviteList = InviteRecordManager.invites
        pageListLiveData.value = PageList(inviteList, false,  PageListType.REFRESH)
    }
    /**
     * Left empty because every page is published with the no-more flag set to false.
     */
    override fun loadMore() {

    }

    fun registerListener() {
        InviteRecordManager.addListener(inviteRecordListener)
    }

    fun unregisterListener() {
        InviteRecordManager.removeListener(inviteRecordListener)
    }

}
