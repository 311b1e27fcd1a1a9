/*
 * Shows the user's invite records in a vertical list built on MvvmRlwFragment, with the rows
 * supplied by InviteRecordViewModel. The view model's listener is registered at the end of
 * onViewCreated and removed in onDestroyView, so list updates only arrive while a view exists.
 * When the list is empty, the empty view's action button becomes a shortcut. It asks
 * RecommendLiveService for a recommended live room and passes that room's id and type to the
 * adapter to enter it.
 */
package com.alvevo.wedding.home.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.home.model.RecommendLiveService
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import com.alvevo.wedding.statistics.EventManager

class InviteRecordFragment : MvvmRlwFragment<MsgLinkInviteBean, InviteRecordAdapter, LinearLayoutManager, InviteRecordViewModel>() {

    /**
     * Used only by the empty view's action button, to fetch a recommended live room.
     */
    private var recommendLiveService = RecommendLiveService()

    companion object {

        // Returns the shared companion list itself, so any change a caller makes to it is seen by
        // every caller.
        fun getColorDrawables(): ArrayList<RoundedColorDrawable> {
            return colorDrawables
        }

        // Three rounded fills (pink, red and blue), each with an 8dp corner radius that is
        // converted to pixels once, when the companion object initializes.
        private val colorDrawables = arrayListOf(
            RoundedColorDrawable(
                DisplayUtils.dpToPx(8f).toFloat(),
                Color.parseColor("#FF84C9")
            ),
            RoundedColorDrawable(
                DisplayUtils.dpToPx(8f).toFloat(),
                Color.parseColor("#FF6262")
            ),
            RoundedColorDrawable(
                DisplayUtils.dpToPx(8f).toFloat(),
                Color.parseColor("#4497F7")
            )
        )

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            InviteRecordFragment().apply {
                // Both strings go into the arguments bundle under the keys param1 and param2.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_invite_record
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the view model's listener from InviteRecordManager, pairing the registration
        // made at the end of onViewCreated.
        viewModel.unregisterListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.swipeLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
        // The empty view may be absent; when present, its action button is relabelled and used as
        // a room-entry shortcut rather than a plain retry.
        rlw.emptyView?.let {
            it.setEmptyText("暂无邀请记录，快速匹配一个房间玩吧～")
            it.actionView.visibility = View.VISIBLE
            (it.actionView as TextView).text = "快速进入房间"
            it.setRetryClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    EventManager.reportEventValue(
                        "home_suit_match_click",
                        "invite"
                    )
                    // The room request is asynchronous. In its callback, live_id is asserted
                    // non-null, so a missing id throws instead of entering a room.
                    recommendLiveService.getRecommendLive {
                        val partnerId: String = it.live_id!!
                        mAdapter.enterLiveFromRecord(partnerId, it.live_type)
                    }
                }

            })
        }
        // Registered after the list and empty view are set up, so change callbacks find the
        // adapter ready.
        viewModel.registerListener()
    }

    override fun createViewModel(): InviteRecordViewModel =
        ViewModelProviders.of(this).get(InviteRecordViewModel::class.java)

    override fun createAdapter(): InviteRecordAdapter =
        InviteRecordAdapter(rlw, activity!!).apply {
            setTextVisible(false)
        }

    override fun createLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
}
