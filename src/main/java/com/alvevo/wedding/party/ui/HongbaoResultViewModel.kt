/*
 * Builds the result list for one packet from a single PartyRedPackageService.getInfo call and
 * publishes it through pageListLiveData. The fragment fills the fields below before refresh runs.
 * loadMore does nothing, so refresh is the only source of rows. The order is fixed: sender header,
 * the viewer's own amount, a claimed-count row, then one row per claim.
 */
package com.alvevo.wedding.party.ui

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.party.model.HongbaoGOTBean
import com.alvevo.wedding.party.model.HongbaoMyResultBean
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.party.model.PartyRedPackageService
import com.alvevo.wedding.user.model.UserItemBean

class HongbaoResultViewModel(application: Application) :
    RlwViewModel<HongbaoBaseBean>(application) {

    var groupId: String? = null
    var packetId: String? = null
    var title: String? = null
    var status: Int = 0
    var sender: UserItemBean? = null

    private val redPackageService = PartyRedPackageService()

    override fun loadMore() {
        // do nothing.
    }

    override fun refresh() {
        // Local copies let the mutable properties smart-cast to non-null for the call below.
        val groupId = groupId
        val packageId = packetId
        if (groupId != null && packageId != null) {
            redPackageService.getInfo(groupId, packageId) { result ->
                result.either(
                    { failure ->
                        ToastUtils.showShortToast(
                            AppEnv.getContext(),
                            failure.message
                        )
                        // On failure the header alone is still published, so loading ends and the
                        // sender stays visible. A null sender gives an empty list.
                        val list = mutableListOf<HongbaoBaseBean>()
                        sender?.run {
                            list.add(
                                HongbaoUserBean(
                                    this,
                                    title ?: "大吉大利，恭喜发财"
                                )
                            )
                        }
                        pageListLiveData.value = PageList(list, false, PageListType.REFRESH)
                        Unit
                    },
                    { data ->
                        val list = mutableListOf<HongbaoBaseBean>()
                        sender?.run {
                            list.add(
                                HongbaoUserBean(
                                    this,
                                    title ?: "大吉大利，恭喜发财"
                                )
                            )
                        }

                        // A null or zero my_amount adds no own-result row. For example, my_amount
                        // 0 with three claims gives the header, the count row and three entries.
                        if ((data.my_amount ?: 0L) > 0L) {
                            list.add(HongbaoMyResultBean(data.my_amount!!))
                        }
                        val openCount = data.list?.size ?: 0
                        // The count row is added even when no claims come back, pairing the number
                        // of returned claims with data.count.
                        list.add(HongbaoGOTBean(openCount, data.count))
                        if (openCount > 0) {
                            list.addAll(data.list!!)
                        }
                        pageListLiveData.value = PageList(list, false, PageListType.REFRESH)
                        Unit
                    }
                )
            }
        } else {
            // Without both ids, an empty list is published so the refresh still completes.
            pageListLiveData.value = PageList(arrayListOf(), false, PageListType.REFRESH)
        }

    }
}
