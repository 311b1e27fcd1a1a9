/*
 * Stateless callback for a failed friend-request acceptance; invoke forwards the FailureCodeMsg to
 * showFailureToast, which shows its message as a short toast.
 */
package com.alvevo.wedding.message.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.bralefen.utils.ToastUtils

/**
 * 同意好友申请的失败回调
 */
internal object AcceptAddFriendFailureHandler : (FailureCodeMsg) -> Unit {
    override fun invoke(it: FailureCodeMsg) {
        showFailureToast(it)
    }

    fun showFailureToast(failureCodeMsg: FailureCodeMsg) {
        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
    }
}
