/*
 * Binds a view holder row that shows the claimed count over the total, e.g. had 3 and total 10
 * give 已领取3/10 个.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoHadGotBinding
import com.alvevo.wedding.party.model.HongbaoGOTBean

class HongbaoGotHolder(private val binding: ItemHongbaoHadGotBinding) : BaseViewHolder(binding.root) {

    fun bind(gotBean: HongbaoGOTBean) {
        binding.gotText.text = "已领取" + gotBean.had + "/" + gotBean.total + " 个"
    }
}
