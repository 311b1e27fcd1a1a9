/*
 * Connects the live room's gift UI to the activity-scoped YuleLiveViewModel. The constructor looks
 * up the view model, builds the gift panel and effect managers, and registers LiveData observers
 * tied to the activity's lifecycle. Backpack and gift-category data arrive separately, and the
 * panel's backpack is bound only once both are present, whichever arrives second. Balance, points
 * and gift-activity updates go straight into the panel. Public methods let the activity open the
 * panel, play gift effects, show the private tip banner, and pass live and platform details down
 * to the panel.
 */
package com.alvevo.wedding.yule.live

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
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.message.msgbean.MsgGiftBean
import com.alvevo.wedding.message.msgbean.MsgPrivateInfoBean
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.yule.live.model.YuleLiveViewListener
import com.alvevo.wedding.yule.live.model.YuleLiveViewModel

/**
 * Manages the gift panel (the activity's GiftView, R.id.gift) and the gift effects and private-tip
 * banner inside rootView. rootView's context must be a FragmentActivity, or the casts in init throw
 * ClassCastException.
 */
class YuleLiveViewManager(private val rootView: View, private val liveViewListener: YuleLiveViewListener) {

    /**
     * Scoped to the hosting activity, so any ViewModelProviders.of lookup with that activity and
     * class returns this same instance.
     */
    private val viewModel: YuleLiveViewModel
    /**
     * Nullable although init sets it; every use first checks it for null and silently skips the
     * work when it is null.
     */
    private var giftPanelManager: GiftPanelManager? = null
    private val giftEffectManager: GiftEffectManager
    private val privateTipsContainer: View
    private val privateTips: TextView

    init {
        val context = rootView.context
        this.viewModel = ViewModelProviders.of(context as FragmentActivity).get(YuleLiveViewModel::class.java)

        val context1: Activity = rootView.context as Activity
        // R.id.gift is looked up in the whole activity window rather than under rootView.
        this.giftPanelManager = GiftPanelManager(this.rootView, context1, true, context1.findViewById(R.id.gift))
        this.giftEffectManager = GiftEffectManager(this.rootView)
        this.privateTipsContainer = this.rootView.findViewById<View>(R.id.layout_private_tips)
        this.privateTips = this.rootView.findViewById<View>(R.id.tv_private_tips) as TextView
        val context2 = this.rootView.context
        val activity = context2 as FragmentActivity

        this.viewModel.giftCategoryData
            .observe(activity, object : Observer<GiftCategory> {
                override fun onChanged(category: GiftCategory?) {
                    // Binds only when this category list and the current backpack are both
                    // non-null. For example, if the backpack arrives first, nothing is bound until
                    // the categories arrive; then this observer binds both.
                    if (category!!.categories != null && viewModel.backpackData.getValue() != null && giftPanelManager != null) {
                        if (viewModel.backpackData.getValue() != null && giftPanelManager != null) {
                            giftPanelManager!!.bindBackpack(viewModel.backpackData.getValue()!!, category.categories!!)
                        }
                    }
                }
            })
        this.viewModel.backpackData.observe(activity,
            object : Observer<BackpackBean?> {
                override fun onChanged(backpack: BackpackBean?) {
                    // Mirror of the category check: a new backpack is bound against the latest
                    // category list, and is not bound until categories exist.
                    if (backpack != null && viewModel.giftCategoryData.getValue() !== null && (viewModel.giftCategoryData.value!!.categories != null) && giftPanelManager != null) {
                        if (viewModel.giftCategoryData.getValue() != null) {
                            giftPanelManager!!.bindBackpack(backpack, viewModel.giftCategoryData.getValue()!!
                                .categories!!)
                        }
                    }
                }
            })
        // Null values are skipped and the panel is not updated; balance goes to setWalletBalance,
        // while points below go to setGiftBalance.
        viewModel.balanceData.observe(activity,
            object : Observer<Long> {
                override fun onChanged(l: Long?) {
                    if (l != null && giftPanelManager != null) {
                        giftPanelManager!!.setWalletBalance(l)
                    }
                }
            })
        viewModel.pointsData.observe(activity,
            object : Observer<Long> {
                override fun onChanged(l: Long?) {
                    if (l != null && giftPanelManager != null) {
                        giftPanelManager!!.setGiftBalance(l)
                    }
                }
            })
        // Unlike the other observers, this one passes null beans on to setActiveBean.
        this.viewModel.giftActivityData
            .observe(activity,
                object : Observer<GiftActivityBean> {
                    override fun onChanged(bean: GiftActivityBean?) {
                        if (giftPanelManager != null) {
                            giftPanelManager!!.setActiveBean(bean)
                        }
                    }
                })
        // Closing only hides the banner; its text stays until showPrivateTips replaces it.
        rootView.findViewById<View>(R.id.iv_private_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                privateTipsContainer.setVisibility(View.GONE)
            }
        })
        // When the panel asks for its backpack, the request goes through the view model, and the
        // result comes back through the backpackData observer above.
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onAction() {
                viewModel.requestBackpack()
            }
        })
        // Lets long private tips scroll inside the TextView.
        privateTips.setMovementMethod(ScrollingMovementMethod.getInstance())
    }

    /**
     * Hands every gift message to the effect manager without filtering.
     */
    fun showGiftEffect(msgBean: MsgGiftBean ) {
        giftEffectManager.addGiftMessage(msgBean)
    }

    /**
     * Returns null, not false, when there is no panel manager, so callers must handle null
     * separately.
     */
    fun isGiftPanelShowing(): Boolean? {
        return if (giftPanelManager != null) giftPanelManager!!.isShowing() else null
    }

    fun showGiftPanel(anchor: UserInfoBean?, level: Boolean) {
        if (giftPanelManager != null) {
            // Without linkSeats, null is passed as the seat list. Otherwise the seat values are
            // copied into a new list.
            var arrayList: List<LinkSeat> ?= null
            if (viewModel.linkSeats != null) {
                arrayList = viewModel.linkSeats!!.values.toList()
            }
            // Only when updateProomUsers returns true is the panel marked showing, the restore
            // flag set, and the backpack and balance refreshed. The matchmaker uid is null when
            // liveInfo or matchmaker_info is null.
            if (giftPanelManager!!.updateProomUsers(anchor, arrayList, viewModel.liveInfo.getValue()?.matchmaker_info?.uid, "主播")) {
                giftPanelManager!!.setPanelShowing(true)
                giftPanelManager!!.setPendingRestore(level)
                viewModel.requestBackpack()
                viewModel.requestBalance()
            }
            // Runs even when updateProomUsers returns false, as long as a panel manager exists.
            viewModel.setGiftTipsVisibility(View.GONE)
        }
    }

    /**
     * Like the other setters here, this is silently ignored when the panel manager is null;
     * nothing is stored for later.
     */
    fun setGiftPanelListener(giftPanelListener: GiftPanelListener) {
        if (giftPanelManager != null) {
            giftPanelManager!!.setPanelListener(giftPanelListener)
        }
    }

    fun setGiftPlatform(platform: String) {
        if (giftPanelManager != null) {
            giftPanelManager!!.setPlatform(platform)
        }
    }

    fun showPrivateTips(privateInfoBean: MsgPrivateInfoBean) {
        // Invalid messages are ignored entirely, so an already visible banner keeps its old text.
        if (privateInfoBean.isValid()) {
            privateTipsContainer.visibility = View.VISIBLE
            privateTips.text = privateInfoBean.text
        }
    }

    fun bindLive(liveId: String, authorId: String) {
        // Ignored when there is no panel manager; the live and author ids are not kept here.
        if (this.giftPanelManager != null) {
            this.giftPanelManager!!.setLiveInfo(liveId, authorId)
        }
    }
}
