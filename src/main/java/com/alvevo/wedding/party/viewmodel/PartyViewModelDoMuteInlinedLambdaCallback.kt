/*
 * Runs after a successful mute request, taking every decision from the captured request rather
 * than from its own Boolean argument.
 */
package com.alvevo.wedding.party.viewmodel

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal class PartyViewModelDoMuteInlinedLambdaCallback
(private val muteLambda: PartyViewModelDoMuteInlinedLambda) : Function1<Boolean, Unit> {
    fun onMuteChanged(muted: Boolean) {
        // With pub set, the link manager and isMute are updated before the toast; otherwise only a
        // toast is shown and no state changes.
        if (muteLambda.pub) {
            // linkManager may be null. setMuted is then skipped, but isMute is still
            // updated.
            val linkManager = muteLambda.viewModel.linkManager
            linkManager?.setMuted(muteLambda.muted)
            muteLambda.viewModel.isMute.setValue(muteLambda.muted)
            // The toast text follows muteLambda.muted: true picks the first fixed message, false
            // the second; the else branch below chooses between its two messages the same way.
            if (muteLambda.muted) {
                ToastUtils.showShortToast(AppEnv.getContext(), "麦克风已关闭")
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "麦克风已开启")
            }
        } else {
            if (muteLambda.muted) ToastUtils.showShortToast(
                AppEnv.getContext(),
                "已关闭声音"
            ) else ToastUtils.showShortToast(AppEnv.getContext(), "已开启声音")
        }
    }

    override fun invoke(mute: Boolean) { onMuteChanged(mute)
    }
}
