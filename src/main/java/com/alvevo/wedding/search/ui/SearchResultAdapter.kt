/*
 * Feeds user search results into a refreshable list wrapper. The base RefreshAdapter calls
 * replaceItems or appendItems with each page, and bindItem hands each stored bean to
 * SearchResultViewHolder. Each row shows the avatar, name, ID, badges and a join button, and
 * forwards taps to the SearchResultListener. The caller's uid is read once, at construction, and
 * is used to hide the join button on the caller's own row.
 */
package com.alvevo.wedding.search.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.RecyclerListViewWrapper
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.LayoutSearchResultItemBinding
import com.alvevo.wedding.search.model.SearchUserItemBean
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender

class SearchResultAdapter(
    loadingListener: AdapterLoadingView.Listener, private val searchListener: SearchResultListener,
    context: Context
) : RecyclerListViewWrapper.RefreshAdapter<List<SearchUserItemBean>, List<SearchUserItemBean>>(loadingListener, context) {
    private val items = ArrayList<SearchUserItemBean>()
    /**
     * Read once when the adapter is created; a later account change is not reflected.
     */
    private val myUid = UserUtils.getUid()

    override fun bindItem(holder: BaseViewHolder?, position: Int) {
        // Holders of any other type coming from the base adapter are left untouched here.
        if (holder is SearchResultViewHolder) {
            holder.bind(items.get(position), myUid, searchListener)
        }
    }

    override fun createItem(group: ViewGroup?, viewType: Int): BaseViewHolder {
        val binding = LayoutSearchResultItemBinding.inflate(LayoutInflater.from(group?.context), group, false)
        return SearchResultViewHolder(binding)
    }

    protected override fun appendItems(list: List<SearchUserItemBean>?) {
        // A null page is ignored without a refresh, unlike replaceItems, which still clears the
        // list.
        if (list != null) {
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    protected override fun replaceItems(list: List<SearchUserItemBean>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int {
        return items.size
    }

    override fun getItemType(position: Int): Int {
        return 1
    }

    inner class SearchResultViewHolder(val binding: LayoutSearchResultItemBinding) :
        BaseViewHolder(binding.getRoot()) {
        /**
         * Kept so that the click listeners act on the bean bound most recently to this holder.
         */
        private var bean: SearchUserItemBean? = null

        fun bind(bean: SearchUserItemBean, myUid: String, searchListener: SearchResultListener) {
            this.bean = bean
            // A null gender counts as not male; gender is compared with the enum's ordinal, so
            // only a value equal to Gender.MALE.ordinal yields true.
            val male = bean.gender != null && bean.gender == Gender.MALE.ordinal
            // A non-empty live_id marks the user as live, a null live_type becomes 0, and the user
            // is online only when online_status equals the ONLINE_STATUS_ONLINE ordinal.
            binding.avatarView.setAvatar(UserAvatarBean(
                bean.avatar.toMiddleImageUrl(), male,
                !TextUtils.isEmpty(bean.live_id), if ((bean.live_type != null)) bean.live_type!! else 0, (bean.online_status != null && bean.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal),
                bean.avatar_frame
            ))
            binding.nameText.setText(bean.nickname)
            binding.signText.setText("ID:" + bean.uid)
            binding.nobleView.loadSource(if (bean.nobility_info != null) bean.nobility_info!!.badge else null)
            binding.levelView.setLevelPlate(bean.level_plate)
            binding.sexAgeText.showSexAndAge(bean.gender, if (bean.age != null) bean.age.toString() else null)
            // Only an is_matchmaker of true shows the level view; null or false hides it with
            // GONE.
            if (bean.is_matchmaker==true) {
                binding.levelView.visibility = View.VISIBLE
                binding.levelView
                    .setBackgroundResource(UserManager.getMatchmakerLevelRes(bean.matchmaker_level))
            } else {
                binding.levelView.visibility = View.GONE
            }
            // On the caller's own row the join button is removed. On other rows its label and
            // enabled state follow joined, where null counts as not joined.
            if (TextUtils.equals(myUid, bean.uid)) {
                binding.distanceText.visibility = View.GONE
            } else {
                binding.distanceText.visibility = View.VISIBLE
                if (bean.joined==true) {
                    binding.distanceText.setEnabled(false)
                    binding.distanceText.setText("已加团")
                } else {
                    binding.distanceText.setEnabled(true)
                    binding.distanceText.setText("加团")
                }
            }
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bean = this@SearchResultViewHolder.bean
                    if (bean != null) {
                        searchListener.onResultUserClick(bean)
                    }
                }
            })
            // The bean is marked joined and the button disabled right after the listener is
            // notified, without waiting for any result, so a later rebind of this row keeps the
            // joined state.
            binding.distanceText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bean = this@SearchResultViewHolder.bean
                    if (bean != null) {
                        searchListener.onResultUserFollow(bean)
                        bean.joined = true
                        binding.distanceText.setEnabled(false)
                        binding.distanceText.setText("已加团")
                    }
                }
            })
        }
    }

    companion object
}
