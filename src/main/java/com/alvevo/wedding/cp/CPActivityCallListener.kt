/*
 * Maps call UI events onto CPActivity actions and on the shared view model that
 * CPActivity.getViewModel returns for the activity. Several handlers toggle LiveData flags (mute,
 * screenOn) by reading the current value and writing its negation. consumeMicToggle gates
 * accepting a link on the cached balance and can open the half-screen recharge page instead.
 * Mystery users who reject get a confirmation dialog whose listener routes back into
 * onSpeakerToggled or, after a successful close, into the activity's balance check.
 */
package com.alvevo.wedding.cp

import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.env.AppEnv
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.model.CPCancelReason
import com.alvevo.wedding.cp.model.CPRejectReason
import com.alvevo.wedding.cp.ui.CPCallListener
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.getCallTitle

class CPActivityCallListener(val activity: CPActivity) : CPCallListener {

    override fun onCallConnected() {
        activity.switchCameraStatic()
    }

    override fun onCallHangUp() {
        val viewModel = CPActivity.getViewModel(activity)
        // A null mute value counts as false, so the first toggle sets it to true.
        val old = viewModel.mute.value ?: false
        viewModel.mute.value = !old
    }

    override fun onCallTimeout() {
        activity.beautyClickStatic()
    }

    override fun onCallRejected() {
        // The dialog cannot be dismissed by back or an outside touch, so one of its buttons must
        // be chosen.
        if (UserManager.isMystery()) {
            val dialog = CustomDialogNew(activity).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setTitleText(StringUtils.getString(R.string.cp_cp_mystery_get_end))
                setMessageText(StringUtils.getString(R.string.cp_cp_mystery_dismiss))
                setDismissListener(CPActivityAnswerDismissListener(this@CPActivityCallListener))
            }
            dialog.show()
        } else {
            activity.checkBalanceStatic()
        }
    }

    override fun consumeMicToggle(next: Boolean): Boolean {
        // The balance check runs only for paying users when next is false, the same case that
        // later calls acceptLink.
        if (!next && UserManager.isPayingUser()) {
            val price = if ((CPActivity.getViewModel(activity).callInfo.value?.isVoice == true)) {
                CPActivity.getViewModel(activity).callInfo.value?.linkTicket?.voice_price
            } else {
                CPActivity.getViewModel(activity).callInfo.value?.linkTicket?.video_price
            } ?: 0
            if (price > BalanceService.getCachedBalance()) {
                ToastUtils.showShortToast(AppEnv.getContext(), "\u4f59\u989d\u4e0d\u8db3 \u8bf7\u5148\u5145\u503c\u518d\u63a5\u542c\u5427~")
                HalfRechargeActivity.startFromContext(activity, "invest_1v1", getCallTitle((CPActivity.getViewModel(activity).callInfo.value?.isVoice == true)))
                return false
            }
        }
        // screenOn is flipped regardless of next, and the new value is what the method returns.
        val old = CPActivity.getViewModel(activity).screenOn.value ?: false
        val value = !old
        CPActivity.getViewModel(activity).screenOn.value = value
        // The link is accepted only after the flag flip, and only when next is false.
        if (!next) {
            CPActivity.getViewModel(activity).acceptLink()
        }
        return value
    }

    override fun onSpeakerToggled(muted: Boolean) {
        activity.stopRingtoneStatic()
        // The ringtone is stopped first in both branches. muted true cancels the apply with the
        // ACT reason, and otherwise the link is rejected with the User reason.
        if (muted) {
            CPActivity.getViewModel(activity).cancelApply(CPCancelReason.ACT.code)
        } else {
            CPActivity.getViewModel(activity).rejectLink(CPRejectReason.User.code)
        }
    }
}
