/*
 * A list adapter for invite records. Every row is bound by a RecordItemViewHolder that reports
 * taps back to this adapter. Both entry paths enter the live room through one EnterLiveHelper with
 * the same source label.
 */
package com.alvevo.wedding.home.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.EnterLiveHelper

/**
 * 邀请记录列表适配器
 */
class InviteRecordAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<MsgLinkInviteBean>(loadingClickListener, context), RecordItemClickListener {

    /**
     * The constructor's context is cast to Activity here, so the adapter must be created with an
     * Activity context.
     */
    private val liveHelper = EnterLiveHelper(context as Activity)

    override fun getItemType(position: Int): Int {
        // Every row uses the same view type, which is why bindItem can cast each holder to
        // RecordItemViewHolder.
        return 1
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        (holder as RecordItemViewHolder).bind(items[position])
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The adapter passes itself as the click listener, so row taps reach onRecordClick.
        return RecordItemViewHolder.create(parent, this)
    }

    fun enterLiveFromRecord(liveId: String, liveType: Int?) {
        liveHelper.checkAndEnterLive(liveId, liveType, "yaoqingjilu_list_live")
    }

    override fun onRecordClick(inviteBean: MsgLinkInviteBean) {
        EventManager.reportEventValue("home_suit_watch_click", "invite")
        // Unlike enterLiveFromRecord, this path reports a watch-click event and also passes the
        // inviter's uid, which may be null if operate_by is missing.
        liveHelper.checkAndEnterLive(inviteBean.live_id, inviteBean.live_type, "yaoqingjilu_list_live", null, inviteBean.operate_by?.uid, null)
    }
}
