/*
 * Connects a live room's gift panel, gift animations and private-tips banner to the LiveViewModel
 * shared by the hosting activity. The constructor gets the view model, builds the panel and effect
 * managers from rootView, and registers observers that push backpack, category, balance, activity
 * and gift-status changes into the panel. Backpack and categories are combined: the panel is bound
 * only when both have values, so whichever arrives second triggers the binding. Public methods
 * pass gift messages, user changes, send requests and room info to the managers, and hand user
 * clicks to the LiveViewListener. rootView's context must be a FragmentActivity, because it is
 * cast to one for the view model and as the lifecycle owner of every observer.
 */
package com.alvevo.wedding.live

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
import com.alvevo.wedding.gift.UpdateNormalUserBean
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.live.model.LiveViewModel
import com.alvevo.wedding.message.ClickUserBean
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.user.model.UserInfoBean

class LiveViewManager(private val rootView: View, private val liveViewListener: LiveViewListener) {

    // 直播间共享数据
    private lateinit var viewModel: LiveViewModel
    // 礼物面板Manager
    private var giftPanelManager: GiftPanelManager? = null
    // 礼物动画Manager
    private lateinit var giftEffectManager: GiftEffectManager
    // 提示语
    private lateinit var privateTipsContainer: View
    private lateinit var privateTipsView: TextView

    init {
        // The view model is scoped to the activity, so any other component in the same activity
        // that asks for LiveViewModel gets this instance and sees the same data.
        viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(LiveViewModel::class.java)
        // 初始化礼物面板Manager
        giftPanelManager = GiftPanelManager(rootView,rootView.context as Activity,false)
        giftEffectManager = GiftEffectManager(rootView)
        privateTipsContainer = rootView.findViewById(R.id.tips_container)
        privateTipsView = rootView.findViewById(R.id.tips_view)
        // 初始化Data
        viewModel.giftCategoryData.observe(rootView.context as FragmentActivity, object : Observer<GiftCategory> {
            override fun onChanged(giftCategory: GiftCategory) {
                // Categories alone are not enough. If the backpack has no value yet, binding waits
                // for the backpack observer below, which checks the reverse condition.
                if ((giftCategory.categories != null) && viewModel.backpackData.value != null) {
                    giftPanelManager?.bindBackpack(viewModel.backpackData.value!!, giftCategory.categories!!)
                }
            }
        })

        viewModel.backpackData.observe(rootView.context as FragmentActivity, object : Observer<BackpackBean> {
            override fun onChanged(backpackBean: BackpackBean?) {
                if (backpackBean != null) {
                    // This mirrors the category observer: binding happens here only if categories
                    // have already arrived, so the order in which the two loads finish does not
                    // matter.
                    if ((viewModel.giftCategoryData.value?.categories != null) ) {
                        giftPanelManager?.bindBackpack(backpackBean, viewModel.giftCategoryData.value?.categories!!)
                    }
                }
            }
        })

        viewModel.balance.observe(rootView.context as FragmentActivity, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                // A null balance is ignored, and the panel keeps the last value it was given.
                t?.apply {
                    giftPanelManager?.setWalletBalance(this)
                }
            }
        })

        viewModel.beanBalanceData.observe(rootView.context as FragmentActivity, object : Observer<Long?> {
            override fun onChanged(t: Long?) {
                t?.apply {
                    giftPanelManager?.setGiftBalance(this)
                }
            }
        })

        viewModel.giftActivityData.observe(rootView.context as FragmentActivity, object : Observer<GiftActivityBean?> {
            override fun onChanged(t: GiftActivityBean?) {
                // Unlike the balances, a null activity bean is passed straight to the panel.
                giftPanelManager?.setActiveBean(t)
            }
        })

        viewModel.giftStatusData.observe(rootView.context as FragmentActivity, object : Observer<Map<String,Boolean>> {
            override fun onChanged(t: Map<String,Boolean>) {
                // The map's contents are never read. Any change only makes the panel recompute its
                // top tips.
                giftPanelManager?.refreshTopTips()
            }
        })

        // Hides the tips until showPrivateTips receives another valid message.
        rootView.findViewById<View>(R.id.btn_close).setOnClickListener {
            privateTipsContainer.visibility = View.GONE
        }
        giftPanelManager?.setBackpackListener(object:BackpackListener{
            // The refreshed backpack comes back through the backpackData observer above, which
            // binds the panel again once categories are present.
            override fun onAction() {
                // 刷新背包
                viewModel.refreshBackpack()
            }

        })

        // TextView设置滚动
        privateTipsView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun onGiftMessage(msgGiftBean : MsgGiftBean) {
        giftEffectManager.addGiftMessage(msgGiftBean)
    }

    fun isGiftPanelShowing() : Boolean? {
        return giftPanelManager?.isShowing()
    }

    fun release() {
        giftEffectManager?.release()
    }

    /**
     * 更新用户信息
     */
    fun updateUser(currentUser : UserInfoBean? , isPadStream: Boolean) {
        // Nothing happens unless the panel accepts the users built from currentUser and the view
        // model's linked seats. On success the panel is shown, and the backpack and categories
        // reload; their results return through the observers.
        giftPanelManager?.apply {
            var updateNormalUserBean : UpdateNormalUserBean = this.updateNormalUsers(currentUser, viewModel.linkSeats())
            if (updateNormalUserBean.success) {
                // 刷新数据
                this.setPanelShowing(true)
                this.setPendingRestore(isPadStream)
                viewModel.refreshBackpack()
                viewModel.refreshGiftCategories()
                viewModel.setViewVisibility(View.GONE)
                // The uid is read only when currentUser is not null, so a null user never triggers
                // a user-info request.
                if (updateNormalUserBean.isAudience && currentUser != null) {
                    viewModel.requestUserInfo(currentUser.uid)
                }
            }
        }
    }

    /**
     * 送礼请求
     */
    fun sendGift(userInfoBean : UserInfoBean, giftBean: GiftBean) {
        giftPanelManager?.sendGift(userInfoBean,giftBean,false)
    }

    fun setGiftPanelListener(giftPanelListener : GiftPanelListener) {
        giftPanelManager?.setPanelListener(giftPanelListener)
    }

    fun showPrivateTips(privateInfoBean : MsgPrivateInfoBean) {
        // Invalid messages are dropped without touching the current tips. A valid message replaces
        // the text and shows the container.
        if (privateInfoBean.isValid()) {
            privateTipsContainer.visibility = View.VISIBLE
            // Long text can be scrolled inside the view because init set a ScrollingMovementMethod
            // on it.
            privateTipsView.setText(privateInfoBean.text)
        }
    }

    fun onClickUser(uid : ClickUserBean) {
        liveViewListener.onClickUser(uid)
    }

    /**
     * 更新直播间数据
     */
    fun setLiveInfo(liveId: String, authorId: String) {
        giftPanelManager?.setLiveInfo(liveId,authorId)
    }

    fun onUserInfoClicked(userInfoBean: UserInfoBean) {
        liveViewListener.onUserAvatarClick(userInfoBean)
    }

}
