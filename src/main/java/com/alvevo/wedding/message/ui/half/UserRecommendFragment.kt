/*
 * Shows a vertical list of recommended users. Paging and loading come from MvvmRlwFragment, data
 * comes from UserRecommendViewModel and rows come from UserRecommendAdapter. Tapping a row's
 * message action opens a chat dialog for that user, replacing any chat dialog already under the
 * same tag. Once the view exists, the view model's text LiveData drives an extra view holding
 * scrolling text: empty text hides it, and other text shows it and sets the marquee after a short
 * delay.
 */
package com.alvevo.wedding.message.ui.half

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.wedding.R
import com.alvevo.wedding.message.model.ChatInfo2
import com.alvevo.wedding.message.model.UserRecommendViewModel
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserItemBean
import kotlin.jvm.JvmStatic

class UserRecommendFragment :
    MvvmRlwFragment<UserItemBean, UserRecommendAdapter, LinearLayoutManager, UserRecommendViewModel>() {

    private var emptyView: View? = null
    private var marqueeView: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.feed_migration_rlw_user_recommend
    }

    override fun createViewModel(): UserRecommendViewModel {
        return ViewModelProviders.of(this).get(UserRecommendViewModel::class.java)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
    }

    /**
     * The adapter receives rlw as its loading-click listener and the activity as its context.
     * activity!! throws if the fragment is detached, and the adapter also needs that activity to
     * be a FragmentActivity.
     */
    override fun createAdapter(): UserRecommendAdapter {
        return UserRecommendAdapter(
            rlw, activity!!, "recommend_user_list",
            object : UserRecommendAdapterListener {
                override fun onMessageClick(userTarget: UserOperatorBean) {
                    activity?.let {
                        // The old dialog is removed and the new one shown in the same transaction,
                        // so the new dialog replaces any earlier fragment tagged dialog_im_chat.
                        val trans = it.supportFragmentManager.beginTransaction()
                        val imDialog = it.supportFragmentManager.findFragmentByTag("dialog_im_chat")
                        imDialog?.let {
                            trans.remove(it)
                        }
                        val chatInfo = ChatInfo2()
                        chatInfo.userTarget = userTarget
                        // getUserDetail()!! throws if no user detail is loaded when the tap
                        // happens.
                        chatInfo.mySelf = UserManager.getUserDetail()!!.toOperatorBean()
                        chatInfo.type = 1
                        chatInfo.id = userTarget.uid
                        chatInfo.chatName = userTarget.nickname ?: ""
                        ChatDialogFragment.newInstance(chatInfo).show(trans, "dialog_im_chat")
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw.getSwipeLayout().background = null
        mAdapter.setTextVisible(false)

        emptyView = view.findViewById(R.id.empty_view)
        marqueeView = view.findViewById(R.id.text_view)
        viewModel.textLiveData.observe(this, Observer { text ->
            if (TextUtils.isEmpty(text)) {
                emptyView?.visibility = View.GONE
            } else {
                if (emptyView?.visibility != View.VISIBLE) {
                    emptyView?.visibility = View.VISIBLE
                }
                val oldText = marqueeView?.text?.toString()
                // The marquee restarts only when the text changes. After 200 ms the posted block
                // sets the text and turns on endless scrolling (repeat limit -1). Being selected
                // is what lets the marquee run without the view holding focus.
                if (!TextUtils.equals(text, oldText)) {
                    marqueeView?.postDelayed({
                        marqueeView?.text = text
                        marqueeView?.ellipsize = TextUtils.TruncateAt.MARQUEE
                        marqueeView?.isSelected = true
                        marqueeView?.isFocusable = true
                        marqueeView?.isFocusableInTouchMode = true
                        marqueeView?.marqueeRepeatLimit = -1
                    }, 200)
                }
            }
        })
    }

    companion object {

        @JvmStatic
        fun newInstance(): UserRecommendFragment {
            return UserRecommendFragment()
        }
    }
}
