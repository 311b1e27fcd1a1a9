/*
 * Handles the result of fetching a group red packet's info after a tap. Both outcomes first hide
 * the fragment's loading indicator. A failure shows the failure message as a toast. A success
 * records the packet's status in RedPacketCache for the current group, then opens either the
 * open-packet view or the result screen, depending on that status.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.party.HongbaoResultActivity
import com.alvevo.wedding.party.RedPacketCache
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean
import com.alvevo.wedding.party.model.RedPackageStatus
import com.alvevo.wedding.user.model.UserItemBean

class ClickRedPacketEitherHandler(private val fragment: PartyFragment, private val user: UserItemBean?, private val packetId: String, private val greeting: String?) : (Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) -> Unit {

    override fun invoke(either: Either<Failure.FailureCodeMsg, GroupRedPacketInfoBean>) {
        // The first lambda handles the failure side and the second the fetched packet info; each
        // ends with Unit so both branches return the same type.
        either.either({
            fragment.dismissLoading()
            ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            Unit
        }, {
            fragment.dismissLoading()
            // If the view model or its group id is null, the cache is not updated; a null status
            // is stored as 0.
            fragment.viewModel?.getGroupId()?.let { groupId ->
                RedPacketCache.updatePacket(groupId, it.packet_id, it.status ?: 0)
            }
            // Statuses are matched against enum ordinals, so the numbers rely on
            // RedPackageStatus's declaration order; any other status, including null, does nothing
            // past the cache update.
            when (it.status) {
                // Empty, expired and claimable packets all show the open-packet view, with the
                // default greeting when none was passed; a null user skips it.
                RedPackageStatus.RED_PACKET_STATUS_EMPTY.ordinal, RedPackageStatus.RED_PACKET_STATUS_EXPR.ordinal, RedPackageStatus.RED_PACKET_STATUS_OK.ordinal -> {
                    // 红包领完、过期、可领取
                    user?.let { userBean ->
                        fragment.showKaiHongbao(fragment.viewModel?.getGroupId()!!, packetId, greeting
                                ?: "大吉大利，恭喜发财", it.status, userBean)
                    }
                }
                // An already-claimed packet goes straight to the result screen, which needs both
                // an attached activity and a user.
                RedPackageStatus.RED_PACKET_STATUS_GOT.ordinal -> {
                    // 已领取
                    fragment.activity?.let { activity ->
                        user?.let { u ->
                            HongbaoResultActivity.launch(activity, fragment.viewModel?.getGroupId()!!, packetId, greeting
                                    ?: "大吉大利，恭喜发财", it.status, u)
                        }
                    }
                }
            }
            Unit
        })
    }
}
