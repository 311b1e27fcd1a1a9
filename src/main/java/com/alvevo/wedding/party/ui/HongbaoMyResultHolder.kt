/*
 * Binds a view holder row that shows the amount from a HongbaoMyResultBean as plain text, using
 * toString with no formatting or unit.
 */
package com.alvevo.wedding.party.ui

import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoMyResultBinding
import com.alvevo.wedding.party.model.HongbaoMyResultBean

class HongbaoMyResultHolder(private val binding: ItemHongbaoMyResultBinding) : BaseViewHolder(binding.root) {

    fun bind(myResult: HongbaoMyResultBean) {
        binding.resultText.text = myResult.amount.toString()
    }
}
