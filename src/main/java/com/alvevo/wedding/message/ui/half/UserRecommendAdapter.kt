/*
 * Turns a list of UserItemBean into recommendation rows. Every position uses the single
 * UserRecommendViewHolder type, and each holder gets this adapter as its click listener plus one
 * shared CPSayHelloHelper. Message clicks are passed unchanged to the listener from the owner.
 * Profile clicks are handled here: they open the profile screen and report an event tagged with
 * sourceTag.
 */
package com.alvevo.wedding.message.ui.half

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.UserProfileActivity
import com.alvevo.wedding.user.model.UserItemBean

class UserRecommendAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Context,
    private val sourceTag: String?,
    private val recommendClickListener: UserRecommendAdapterListener,
) : ListAdapter<UserItemBean>(loadingClickListener, context), UserRecommendClickListener {

    /**
     * The context is cast to FragmentActivity, so building the adapter with any other context
     * throws ClassCastException. One helper instance is shared by every row.
     */
    private var sayHelloHelper: CPSayHelloHelper = CPSayHelloHelper(context as FragmentActivity)

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        if (items != null) {
            val itemBean: UserItemBean? = items!![position]
            if (itemBean != null) {
                val holder1: UserRecommendViewHolder = holder as UserRecommendViewHolder
                holder1.bind(itemBean)
            }
        }
    }

    override fun getItemType(position: Int): Int {
        // Always 1, so every row is the holder built in createItem.
        return 1
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return UserRecommendViewHolder.create(parent, this, sayHelloHelper)
    }

    override fun onMessageClick(userTarget: UserOperatorBean) {
        recommendClickListener.onMessageClick(userTarget)
    }

    override fun onProfileClick(bean: UserItemBean?) {
        if (bean != null) {
            // 点击跳转到详情页
            UserProfileActivity.start(context, bean.uid)
            EventManager.reportEventValue("enter_personal", sourceTag)
        }
    }

    companion object
}
