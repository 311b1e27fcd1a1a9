/*
 * Connects the meet room live screen's gift UI to a MeetRoomLiveViewModel that the hosting
 * FragmentActivity shares. Construction builds the gift panel and effect managers on the root
 * view, finds the tip and promote views, and subscribes to the view model's gift category,
 * balance, coupon count and gift activity LiveData. Callers queue gift and promote effects, show
 * private tips, and open the panel through updateGiftPanel, which takes its seats and author from
 * the view model.
 */
package com.alvevo.wedding.meetroom.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.BigGiftExtraListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.meetroom.live.model.MeetRoomLiveViewModel
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpPromoteAnimView
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgMeetPromoteBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.user.model.UserInfoBean

class MeetRoomLiveViewManager(
    private var rootView: View,
    private val liveViewListener: ProomLiveViewListener
) {
    /**
     * The view model is scoped to the activity, so every caller on that activity shares one
     * instance. The context must be a FragmentActivity, or this cast and the later ones fail.
     */
    private val viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(
        MeetRoomLiveViewModel::class.java)

    private val giftPanelManager: GiftPanelManager = GiftPanelManager(
        rootView,
        rootView.context as Activity, true
    )

    private val giftEffectManager: GiftEffectManager = GiftEffectManager(rootView)

    private val privateTipsContainer = rootView.findViewById<View>(R.id.private_tip_container)
    private val privateTips = rootView.findViewById<TextView>(R.id.private_tips)
    private val cpPromoteAnimView = rootView.findViewById<MeetRoomCpPromoteAnimView>(R.id.cp_anim_flip_view)


    init {

        val activity = rootView.context as FragmentActivity
        giftPanelManager.setPlatform("8")
        giftPanelManager.setTabColor(0)
        // Only a category whose list is non-null gets bound, and each bind wraps a new backpack
        // bean.
        viewModel.giftCategory.observe(activity, Observer<GiftCategory> { categoryObj ->
            if (categoryObj.categories != null) {
                val liveBackpack = BackpackBean(null, -2)
                val giftList = categoryObj.categories
                giftPanelManager.bindBackpack(liveBackpack, giftList!!)
            }
        })
        // LiveData can deliver null, so null values are skipped and never passed to the panel.
        viewModel.balance.observe(activity, Observer<Long> { userId ->
            if (userId != null) {
                giftPanelManager.setWalletBalance(userId)
            }
        })
        viewModel.couponCount.observe(activity, Observer<Long> { liveId ->
            if (liveId != null) {
                giftPanelManager.setGiftBalance(liveId)
            }
        })
        viewModel.giftActivity.observe(activity, Observer<GiftActivityBean> { giftActivity ->
            giftPanelManager.setActiveBean(giftActivity)
        })

        // The clear button only hides the tip, and the text stays until the next valid private
        // info replaces it.
        rootView.findViewById<View>(R.id.private_tip_clear_btn).setOnClickListener {
            privateTipsContainer.visibility = View.GONE
        }

        // A backpack action from the panel asks the view model to reload the backpack gifts.
        giftPanelManager.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel.reloadBackpackGift()
            }
        })

        // Big gift show and hide events drive the CP promote animation only for promote messages,
        // and other objects are ignored here.
        giftEffectManager.setBigGiftExtraListener(object :
            BigGiftExtraListener {
            override fun onBigGiftShow(obj: Any) {
                if (obj is MsgMeetPromoteBean) {
                    cpPromoteAnimView.showPromote(obj)
                }
            }

            override fun onBigGiftHide(obj: Any) {
                if (obj is MsgMeetPromoteBean) {
                    cpPromoteAnimView.hide()
                }
            }
        })


        // This lets long private tip text scroll inside the TextView.
        privateTips.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun showGift(msgBean: MsgGiftBean) {
        giftEffectManager.addGiftMessage(msgBean)
    }

    /**
     * Promote messages are converted to gift messages so that they share the gift effect queue.
     */
    fun showMeetPromote(msgBean: MsgMeetPromoteBean) {
        giftEffectManager.addGiftMessage(msgBean.convertMsgGiftBean())
    }

    fun isGiftPanelShowing(): Boolean? {
        return giftPanelManager.isShowing()
    }

    /**
     * Hands the panel the user, the view model's link seats and the matchmaker uid of the current
     * live, which is null before any live info arrives. The panel is marked as showing, and the
     * view model notified, only when the update returns true.
     */
    fun updateGiftPanel(userInfo: UserInfoBean?, isLiveEnd: Boolean) {
        val giftCategoryBackpack =
            viewModel.linkSeats
        val liveInfoBean = viewModel.liveInfo.value
        val liveAuthorId = liveInfoBean?.matchmaker_info?.uid
        val data = giftPanelManager.
        updateProomUsers(userInfo, giftCategoryBackpack, liveAuthorId)
        if (data) {
            giftPanelManager.setPanelShowing(true)
            viewModel.onGiftPanelShown()
        }
    }

    fun setGiftPanelListener(listener: GiftPanelListener) {
        giftPanelManager.setPanelListener(listener)
    }

    /**
     * Invalid private info is ignored, so any earlier tip stays as it was.
     */
    fun showPrivateInfo(privateInfoBean: MsgPrivateInfoBean) {
        if (privateInfoBean.isValid()) {
            privateTipsContainer.visibility = View.VISIBLE
            privateTips.text = privateInfoBean.text
        }
    }

    fun setLiveAuthor(liveId: String, liveAuthorUid: String) {
        giftPanelManager.setLiveInfo(liveId, liveAuthorUid)
    }

}
