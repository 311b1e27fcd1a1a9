/*
 * Acts as a (Failure) -> Unit callback for a failed live-info subscription. invoke passes the
 * failure to showFailure, which logs it under the MeetRoomWatchFragment tag and shows a short
 * toast. A FailureCodeMsg logs its code and message and toasts that message unchanged. Any other
 * Failure logs its string form and toasts the generic comm_wrong string instead, so the user sees
 * a message in both cases.
 */
package com.alvevo.wedding.meetroom.watch

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R

private object SubscribeFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        showFailure(failure)
    }

    private fun showFailure(failure: Failure) {
        when (failure) {
            is Failure.FailureCodeMsg -> {
                LivingLog.logError(
                    "MeetRoomWatchFragment",
                    "---subscribeGetLiveInfo--- errcode:${failure.code},errmsg:${failure.message}", null)
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    failure.message
                )
            }
            else -> {
                LivingLog.logError(
                    "MeetRoomWatchFragment",
                    "---subscribeGetLiveInfo--- errmsg:$failure", null)
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    StringUtils.getString(R.string.comm_wrong)
                )
            }
        }
    }
}
