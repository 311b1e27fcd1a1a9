/*
 * Charges the viewer for a link session in a live room. It observes the view model's live info and
 * link id. Live info sets the deduction type and price. A new link id triggers a deduction for
 * paying users, which runs only once both values exist. A free link card is used in place of a
 * paid charge when one is available. Successful results lower the cached balance, and failures are
 * retried before the listener is notified.
 */
package com.alvevo.wedding.yule.watch

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.createLiveLinkToken
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.DeductBean
import com.alvevo.wedding.wallet.model.DeductService
import com.alvevo.wedding.wallet.model.DeductType
import com.alvevo.wedding.watch.DeductListener
import com.alvevo.wedding.watch.bean.LinkIdBean
import com.alvevo.wedding.yule.watch.model.YuleWatchViewModel
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * YuleWatchDeductManager 观看页计费管理器。
 */
class YuleWatchDeductManager(
    private val rootView: View,
    val deductListener: DeductListener,
    private val fragment: YuleWatchFragment?
) {
    /**
     * Scoped to the fragment when one is given, otherwise to the hosting activity.
     */
    private var viewModel: YuleWatchViewModel? = null
    private var liveInfo: LiveInfoBean? = null
    /**
     * Ordinal of a DeductType, set by updateDeductType from the live type.
     */
    private var deductType: Int = 0
    private val deductService: DeductService = DeductService()
    private var linkId: String? = null

    /**
     * Amount sent with a paid deduction; 0 for live types that are not yule.
     */
    private var cost: Long = 0L
    private var totalAmount: Long = 0
    /**
     * Consecutive failed attempts since the last success or terminal failure.
     */
    private var retryCount: Int = 0

    private val activityRef: WeakReference<FragmentActivity>?

    private var active = false

    init {
        viewModel = fragment?.let { ViewModelProviders.of(it).get(YuleWatchViewModel::class.java) }
        // rootView's context must be a FragmentActivity, or this cast throws.
        activityRef = WeakReference(rootView.context as FragmentActivity)
        active = true

        val activity = rootView.context as FragmentActivity

        if (fragment == null) {
            viewModel = ViewModelProviders.of(rootView.context as FragmentActivity).get(YuleWatchViewModel::class.java)
        }

        active = true

        cost = GlobalConfigService.normalLinkPrice

        // Both observers follow the activity's lifecycle, even when the view model is
        // fragment-scoped.
        viewModel?.liveInfoData?.observe(activity,
            Observer<LiveInfoBean>
            { liveInfoBean ->
                onLiveInfoChanged(liveInfoBean)
            })

        viewModel?.linkIdBean?.observe(activity, Observer<LinkIdBean> { linkIdBean ->
            linkIdBean?: return@Observer
            LogManager.getInstance().log("watch_deduct", "linkIdBean:" + linkIdBean)

            linkId = linkIdBean.link_id
            // Re-derives type and cost from the current live info before charging for this link
            // id.
            updateDeductType(viewModel?.liveInfoData?.value?.live_type)
            if (UserManager.isPayingUser()) {
                deduct()
            }
        })
    }

    private fun deduct() {
        // Without both live info and a link id, no charge is made and nothing is reported.
        val liveInfoLocal = liveInfo?: return
        val linkIdLocal = linkId?: return

        var used = false
        // 连麦计费时，有免费连麦卡则优先使用免费卡
        if (deductType == DeductType.DEDUCT_TYPE_LINK.ordinal && (viewModel?.freecardNumber?.value?:0) > 0) {
            used = true
            val freeCardType = DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal
            deductService.deduct(freeCardType,
                liveInfoLocal.live_id, linkIdLocal, 0,
                createLiveLinkToken(liveInfoLocal.live_id, linkIdLocal)
            ) { result -> onDeductResult(result, freeCardType) }
        }

        if (!used) {
            deductService.deduct(deductType,
                liveInfoLocal.live_id, linkIdLocal, cost,
                createLiveLinkToken(liveInfoLocal.live_id, linkIdLocal)
            ) { result -> onDeductResult(result, deductType) }
        }
    }

    /**
     * deductType here is the type actually sent, which differs from the field when a free card was
     * used.
     */
    private fun onDeductResult(result: Either<Failure.FailureCodeMsg, DeductBean>, deductType: Int) {
        result.either({ failure -> deductFailure(failure, deductType); Unit }) { deductBean ->
            retryCount = 0
            totalAmount = deductBean.total_amount?: 0L
            // Subtracts the charged amount from the cached balance, floored at 0; cached 50 and
            // amount 80 saves 0.
            BalanceService.saveBalance(max((BalanceService.getCachedBalance() - (deductBean.amount?: 0L)), 0L))

            if (deductType == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
                viewModel?.refreshFreecardNumber()
            }
            Unit
        }
    }

    private fun deductFailure(failure: Failure.FailureCodeMsg, deductType: Int) {
        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
          // Code 104 goes straight to onBalanceNotEnough with no retry.
          if (failure.code  == 104) {
              retryCount = 0
              deductListener.onBalanceNotEnough()
          } else if (retryCount < 3) {
              retryCount++
              ThreadUtils.postMainDelayedSafe(Runnable { deduct() }, 1000)
          } else {
              retryCount = 0
              deductListener.onDeductFailed()
          }

        // The card count is refreshed after a failure too, since the card's state is unknown.
        if (deductType == DeductType.DEDUCT_TYPE_FREE_LINK_CARD.ordinal) {
            viewModel?.refreshFreecardNumber()
        }
    }

    private fun updateDeductType(liveType: Int?) {
        // Only yule lives are charged at the link price; every other type, including null, gets
        // the unspecified type with cost 0.
        if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            deductType = DeductType.DEDUCT_TYPE_LINK.ordinal
            cost = GlobalConfigService.normalLinkPrice
        } else {
            deductType = DeductType.DEDUCT_TYPE_UNSPECIFIED.ordinal
            cost = 0L
        }
    }

    private fun onLiveInfoChanged(liveInfoBean: LiveInfoBean) {
        this.liveInfo = liveInfoBean

        updateDeductType(liveInfoBean.live_type)
    }

    fun disable() {
        active = false
    }

    companion object
}
