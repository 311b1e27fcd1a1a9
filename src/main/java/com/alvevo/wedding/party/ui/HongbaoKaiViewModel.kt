/*
 * Opens a packet through PartyRedPackageService and reports the outcome as a statistics event. A
 * failure shows its message as a toast. A success hands the returned GroupRedPacketInfoBean to the
 * caller's callback, which is never called on failure.
 */
package com.alvevo.wedding.party.ui

import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean
import com.alvevo.wedding.party.model.PartyRedPackageService
import com.alvevo.wedding.statistics.EventManager

class HongbaoKaiViewModel : ViewModel() {
    private val service = PartyRedPackageService()

    fun openPacket(groupId: String, packetId: String, dcsn: String, callback: (GroupRedPacketInfoBean) -> Unit) {
        service.open(groupId, packetId, dcsn) { result ->
            result.either({ failure ->
                EventManager.reportEventValue("hongbao_open", "开启失败")
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                Unit
            }, {
                EventManager.reportEventValue("hongbao_open", "开启成功")
                callback(it)
                Unit
            })
        }
    }
}
