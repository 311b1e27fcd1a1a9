package com.alvevo.wedding.party.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.constants.createGroupToken
import com.bralefen.utils.UserUtils
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

/**
 * Holds the send dialog's inputs and limits and sends the red packet to the group.
 */
class HongbaoSendViewModel : ViewModel() {
    var count: Int = 0
    var amount: Int = 0
    private var groupId: String? = null
    private val configLiveData = MutableLiveData<HongbaoConfigBean>()
    private val sendService = PartyRedPackageSendService()

    fun setPacketId(groupId: String?) {
        this.groupId = groupId
    }

    fun getConfigLiveData(): MutableLiveData<HongbaoConfigBean> = configLiveData

    /**
     * Missing limits fall back to the dialog's defaults: 1 to 100 packets, 1 to 10000 candies.
     */
    fun updateConfig(config: RedPacketConfigBean?) {
        configLiveData.value = HongbaoConfigBean(
            config?.min_num ?: 1,
            config?.max_num ?: 100,
            config?.min_xitang ?: 1,
            config?.max_xitang ?: 10000,
            config?.title
        )
    }

    /**
     * A failure is shown as a toast; the callback tells whether the packet went out.
     */
    fun sendHongbao(count: Int, amount: Int, title: String?, callback: (Boolean) -> Unit) {
        val groupId = groupId ?: return callback(false)
        sendService.send(groupId, count, amount, title, createGroupToken(UserUtils.getUid(), groupId)) { result ->
            result.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                callback(false)
                Unit
            }, {
                callback(true)
                Unit
            })
        }
    }
}
