/*
 * Shows the result screen for one packet. newInstance packs the group id, packet id, title, status
 * and sender into the arguments. onCreate copies them onto the view model, and onViewCreated then
 * starts the first refresh, which reads those fields.
 */
package com.alvevo.wedding.party.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.R
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.user.model.UserItemBean

class HongbaoResultFragment :
    MvvmRlwFragment<HongbaoBaseBean, HongbaoResultAdapter, LinearLayoutManager, HongbaoResultViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // This runs before onViewCreated, so the ids are already set when startRefresh
            // triggers the view model's refresh. A missing key leaves a string null and status at
            // 0.
            viewModel.groupId = it.getString("key_group_id")
            viewModel.packetId = it.getString("key_packet_id")
            viewModel.title = it.getString("key_title")
            viewModel.status = it.getInt("key_status")
            viewModel.sender = it.getParcelable("key_sender")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TopBar?>(R.id.topbar)?.setLeftIcon(R.drawable.back_btn_selector)
        // The list loads as soon as the view exists, without waiting for a user pull.
        rlw.startRefresh()
        mAdapter.setTextVisible(false)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_hongbao_result

    override fun createViewModel(): HongbaoResultViewModel = ViewModelProviders.of(this)[HongbaoResultViewModel::class.java]

    /**
     * The refresh layout doubles as the adapter's loading listener. activity!! throws if the
     * fragment is not attached.
     */
    override fun createAdapter(): HongbaoResultAdapter = HongbaoResultAdapter(rlw, activity!!)

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(activity)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(
            groupId: String,
            packetId: String,
            title: String,
            status: Int,
            sender: UserItemBean
        ): HongbaoResultFragment {
            return HongbaoResultFragment().apply {
                // These keys must match the ones read in onCreate, or the view model fields stay
                // unset.
                arguments = Bundle().apply {
                    putString("key_group_id", groupId)
                    putString("key_packet_id", packetId)
                    putString("key_title", title)
                    putInt("key_status", status)
                    putParcelable("key_sender", sender)
                }
            }
        }
    }

}
