/*
 * Runs the gift UI of a live room around an activity-scoped ProomLiveViewModel shared with the
 * rest of the activity. The constructor creates a gift panel manager, a gift effect manager and a
 * crown renderer, then wires the private tips banner. It also observes the view model's LiveData
 * and pushes gift categories, backpack, balances and activity info into the panel. The other
 * methods queue gift and crown messages for display, open the panel after refreshing its user
 * list, and forward listeners, platform and live identity to the panel manager. The root view's
 * context must be a FragmentActivity, because the constructor casts it.
 */
package com.alvevo.wedding.proom.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.message.msgbean.MsgAngelCrownBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.proom.live.model.ProomLiveViewModel
import com.alvevo.wedding.user.model.UserInfoBean

class ProomLiveViewManager(private var rootView: View, private var liveViewListener: ProomLiveViewListener) {

    /**
     * Scoped to the activity through ViewModelProviders.of, so every component of the same
     * activity gets this instance and its data.
     */
    private lateinit var viewModel: ProomLiveViewModel
    private var giftPanelManager: GiftPanelManager? = null
    private lateinit var giftEffectManager: GiftEffectManager
    /**
     * Declared nullable but always assigned in init; calls go through safe calls.
     */
    private var crownRendererManager: CrownRendererManager? = null
    private lateinit var privateTipsContener: View
    private lateinit var privateTips: TextView

    init {
        // Throws ClassCastException if the root view's context is not a FragmentActivity.
        viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(ProomLiveViewModel::class.java)

        giftPanelManager = GiftPanelManager(rootView, rootView.context as Activity, true)
        giftEffectManager = GiftEffectManager(rootView)
        crownRendererManager = CrownRendererManager(rootView)

        privateTipsContener = rootView.findViewById(R.id.layout_tips)
        privateTips = rootView.findViewById(R.id.tips)

        val activity = rootView.context as FragmentActivity

        // These observers follow the activity lifecycle: they receive values only while it is
        // active and are removed when it is destroyed.
        viewModel.giftCategoryData.observe(activity, Observer<GiftCategory> { giftCategoryBean ->
            if (giftCategoryBean.categories != null && viewModel.backpackData.value != null) {
                giftPanelManager?.bindBackpack(viewModel.backpackData.value!!, giftCategoryBean.categories!!)
            }
        })

        viewModel.backpackData.observe(activity, Observer<BackpackBean> { backpackBean ->
            if (backpackBean != null && viewModel.giftCategoryData.value?.categories != null) {
                giftPanelManager?.bindBackpack(backpackBean, viewModel.giftCategoryData.value?.categories!!)
            }
        })

        viewModel.balanceData.observe(activity, Observer<Long> { money ->
            if (money != null) {
                giftPanelManager?.setWalletBalance(money)
            }
        })

        viewModel.pointsData.observe(activity, Observer<Long?> { points ->
            if (points != null) {
                giftPanelManager?.setGiftBalance(points)
            }
        })

        viewModel.giftActivityData.observe(activity, Observer<GiftActivityBean?> { bean ->
            giftPanelManager?.setActiveBean(bean)
        })

        rootView.findViewById<View>(R.id.iv_close_tips).setOnClickListener {
            // This only hides the banner; a later valid showPrivateTips makes it visible again.
            privateTipsContener.visibility = View.GONE
        }
        // The backpack action asks for fresh data, which comes back through the backpackData
        // observer above.
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel.requestBackpack()
            }
        })

        // Lets long tip text scroll inside the TextView.
        privateTips.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun showAngelCrown(msgBean: MsgAngelCrownBean) {
        crownRendererManager?.enqueueCrown(msgBean)
    }

    fun showGift(msgBean: MsgGiftBean) {
        giftEffectManager.addGiftMessage(msgBean)
    }

    fun isGiftPanelShowing(): Boolean? {
        // Returns null only when there is no panel manager.
        return giftPanelManager?.isShowing()

    }

    fun openGiftPanel(matchmaker: UserInfoBean?, updateData: Boolean) {
        giftPanelManager?.let {
            // Null when the view model has no link seat map.
            val linkseatList = viewModel.linkSeats?.values?.toList()
            // The panel opens and data is requested only if updateProomUsers returns true for the
            // matchmaker, the seat users and the room matchmaker's uid.
            if (it.updateProomUsers(matchmaker, linkseatList, viewModel.liveInfo.value?.matchmaker_info?.uid)) {
                it.setPanelShowing(true)
                it.setPendingRestore(updateData)

                // Results come back through the backpack and balance observers, which update the
                // panel.
                viewModel.requestBackpack()
                viewModel.requestBalance()
            }
            // The bottom bar is hidden whether or not the panel opened.
            viewModel.setBottomBarVisibility(View.GONE)
        }
    }

    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager?.setPanelListener(giftPanelListener)
    }

    fun setPlatform(platform: String) {
        giftPanelManager?.setPlatform(platform)
    }

    fun showPrivateTips(privateInfoBean: MsgPrivateInfoBean) {
        // Invalid messages are ignored, and the banner keeps its current state and text.
        if (privateInfoBean.isValid()) {
            privateTipsContener.visibility = View.VISIBLE
            privateTips.text = privateInfoBean.text
        }
    }

    fun setLiveInfo(liveId: String, authorId: String) {
        giftPanelManager?.setLiveInfo(liveId, authorId)
    }
}
