/*
 * Turns the view model's flat HongbaoBaseBean list into four kinds of rows. Each bean's type value
 * picks the holder that is created for it. bindItem then passes the bean on only if the holder
 * class and the bean class form the pair it expects. A bean's type field and its class therefore
 * have to agree.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoHadGotBinding
import com.alvevo.wedding.databinding.ItemHongbaoMyResultBinding
import com.alvevo.wedding.databinding.ItemHongbaoNormalBinding
import com.alvevo.wedding.databinding.ItemHongbaoTopuserBinding
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.party.model.HongbaoGOTBean
import com.alvevo.wedding.party.model.HongbaoMyResultBean
import com.alvevo.wedding.party.model.HongbaoResultType
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.party.model.RedPacketOpenInfoBean

class HongbaoResultAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context
) : ListAdapter<HongbaoBaseBean>(loadingClickListener, context) {


    override fun getItemType(position: Int): Int {
        // The bean's own type field becomes the view type, which createItem compares against
        // HongbaoResultType ordinals.
        return items[position].type
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val bean = items[position]
        // If the holder and bean types do not match, no branch runs and the row is left unbound,
        // still showing its previous content.
        if (holder is HongbaoTopHolder && bean is HongbaoUserBean) {
            holder.bind(bean)
        } else if (holder is HongbaoMyResultHolder && bean is HongbaoMyResultBean) {
            holder.bind(bean)
        } else if (holder is HongbaoGotHolder && bean is HongbaoGOTBean) {
            holder.bind(bean)
        } else if (holder is HongbaoNormalHolder && bean is RedPacketOpenInfoBean) {
            holder.bind(bean)
        }
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each layout is inflated against parent without being attached, so the RecyclerView adds
        // the row itself and the parent's layout params apply.
        return if (viewType == HongbaoResultType.TOP_USER.ordinal) {
            HongbaoTopHolder(ItemHongbaoTopuserBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
        } else if (viewType == HongbaoResultType.MY_RESULT.ordinal) {
            HongbaoMyResultHolder(ItemHongbaoMyResultBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
        } else if (viewType == HongbaoResultType.HAD_GOT.ordinal) {
            HongbaoGotHolder(ItemHongbaoHadGotBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
        } else {
            // Any type other than TOP_USER, MY_RESULT or HAD_GOT, including an unknown value, gets
            // the claimed-entry row.
            HongbaoNormalHolder(ItemHongbaoNormalBinding.inflate(LayoutInflater.from(parent.context), parent,
                false))
        }
    }

}
