/*
 * Shows a paged list of FriendInfoBean entries, with a paid panel that can stand in for loading
 * more pages. FriendLikedListViewModel drives the screen. payForMoreVisible switches between the
 * panel and load-more paging. The panel shows a highlighted count, a price and up to four avatars,
 * and its button confirms the purchase before either deducting the fee through the view model or
 * opening RechargeActivity. The deduct result comes back on deductLiveData: a failure shows a
 * toast and a success refreshes the list. A LiveDataBus key reloads conversations, and
 * loadCompleteLiveData redraws the adapter.
 */
package com.alvevo.wedding.friends

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.LiveDataBus
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendLikedListViewModel
import com.alvevo.wedding.friends.ui.FriendLikedListAdapter
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.wallet.RechargeActivity
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.DeductBean
import com.alvevo.wedding.watch.EnterLiveHelper

/**
  我收到的喜欢
 */
class FriendLikedListFragment : MvvmRlwFragment<FriendInfoBean, FriendLikedListAdapter, LinearLayoutManager, FriendLikedListViewModel>() {
    // TODO: Rename and change types of parameters
    private var firstParam: String? = null
    private var secondParam: String? = null
    /**
     * These view fields stay null until onViewCreated finds them, and each use goes through ?., so
     * panel updates made earlier change nothing on screen.
     */
    private var countView: TextView? = null
    private var amountView: TextView? = null
    private var payButton: Button? = null
    private var firstAvatar: SimpleDraweeView? = null
    private var secondAvatar: SimpleDraweeView? = null
    private var thirdAvatar: SimpleDraweeView? = null
    private var fourthAvatar: SimpleDraweeView? = null
    /**
     * Set in createAdapter and kept so the loadCompleteLiveData observer can call
     * notifyDataSetChanged on it.
     */
    private var adapter: FriendLikedListAdapter? = null
    /**
     * Built from the host activity in onViewCreated and handed to the adapter in createAdapter.
     */
    private var enterLiveHelper: EnterLiveHelper? = null

    /**
     * Fills the pay-for-more panel from viewModel.payForMore and does nothing when that is null.
     * A missing total or amount shows as "0".
     */
    fun updatePayForMore() {
        if (viewModel.payForMore == null) {
            return
        }
        val title = StringUtils.getString(R.string.pay_for_more_title, viewModel.payForMore?.total ?: "0")
        // The span starts at index 3 and ends at the length of the total's text plus the
        // three-character suffix literal, plus 3; a total of "12" gives 2 + 3 + 3 = 8, so
        // characters 3 to 8 are coloured.
        val spanEnd = "${viewModel.payForMore?.total ?: "0"}位异性".length + 3
        val sp = SpannableString(title)
        sp.setSpan(
            ForegroundColorSpan(AppEnv.getContext().resources.getColor(R.color.color_FFFF6692)), 3, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod lets any clickable spans in the text take taps, and the transparent
        // highlight hides the press colour.
        countView?.movementMethod = LinkMovementMethod.getInstance()
        countView?.highlightColor = Color.TRANSPARENT
        countView?.text = sp
        amountView?.text = StringUtils.getString(R.string.pay_for_more_amount, viewModel.payForMore?.amount ?: "0")
        val avatars = viewModel.payForMore?.avatars
        val defaultAvatar = UserManager.getDefaultAvatar(false)
        // With n avatars, the first min(n, 4) slots are shown and loaded, and the rest are hidden;
        // extra URLs past four are ignored. A null list skips the whole block, so every slot keeps
        // its previous visibility.
        val size = avatars?.size ?: 0
        avatars?.apply {
            if (size > 0) {
                firstAvatar?.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadAvatar(
                    firstAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    this[0],
                    ""
                )
            } else {
                firstAvatar?.visibility = View.GONE
            }

            if (size > 1) {
                secondAvatar?.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadAvatar(
                    secondAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    this[1],
                    ""
                )
            } else {
                secondAvatar?.visibility = View.GONE
            }

            if (size > 2) {
                thirdAvatar?.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadAvatar(
                    thirdAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    this[2],
                    ""
                )
            } else {
                thirdAvatar?.visibility = View.GONE
            }

            if (size > 3) {
                fourthAvatar?.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().loadAvatar(
                    fourthAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    defaultAvatar,
                    this[3],
                    ""
                )
            } else {
                fourthAvatar?.visibility = View.GONE
            }
        }

        // The listener is replaced on each call, and the amount is read again when the dialog is
        // built and confirmed, so it uses the latest payForMore.
        payButton?.setOnClickListener {
            val cdn = CustomDialogNew(activity)
            cdn.setTitleText(StringUtils.getString(R.string.recharge_confirm_dialog_title))
            cdn.setMessageText(StringUtils.getString(R.string.recharge_confirm_dialog_message, viewModel.payForMore?.amount ?: "0"))
            cdn.setFirstButtonText(StringUtils.getString(R.string.recharge_cancel_txt))
            cdn.setSecondButtonText(StringUtils.getString(R.string.recharge_confirm_dialog_confirm))
            cdn.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    // An amount that is missing or does not parse becomes a fee of 0.
                    val fee = NumberUtils.parseLongOr(viewModel.payForMore?.amount, 0L)
                    // The comparison is strict: a cached balance of 100 with a fee of 100 goes to
                    // the recharge branch, not to the deduction.
                    if (BalanceService.getCachedBalance() > fee) {
                        // The outcome arrives on deductLiveData, which subscribeFavorite observes.
                        viewModel.deductFee(fee)
                    } else {
                        ToastUtils.showShortResToast(AppEnv.getContext(), R.string.recharge_warning_balance_not_enough)
                        context?.run {
                            startActivity(Intent(this, RechargeActivity::class.java))
                        }
                    }
                }

                override fun onDismiss(dismissParam: Any?) {}

                override fun onCancel() {}
            })
            cdn.show()
        }
    }

    private fun pickAvatarSize(url: String?): Int {
        return if (TextUtils.isEmpty(url)) 15 else 20
    }

    override fun createViewModel(): FriendLikedListViewModel {
        return ViewModelProviders.of(this).get(FriendLikedListViewModel::class.java)
    }

    override fun createAdapter(): FriendLikedListAdapter {
        // activity!! throws if the fragment is not attached, and the helper passed here is
        // whatever enterLiveHelper holds at that moment, possibly null.
        val adapter = FriendLikedListAdapter(rlw, activity!!, viewModel, enterLiveHelper)
        this.adapter = adapter
        return adapter
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys that newInstance wrote, and leaves both fields null when there are no
        // arguments.
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_friend_liked_list
    }

    private fun subscribeFavorite(data: LiveData<Either<Failure.FailureCodeMsg, DeductBean>>) {
        // The observer follows the fragment's lifecycle and ignores a null result. On success it
        // refreshes the list so it shows the state after the deduction.
        data.observe(this, Observer { result ->
            result?.apply {
                either({ failure ->
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }) {
                    viewModel.refresh()
                }
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.apply {
            enterLiveHelper = EnterLiveHelper(this)
        }
        rlw.getSwipeLayout().background = null
        val payForMoreView = view.findViewById<View>(R.id.pay_for_more)
        countView = view.findViewById<TextView>(R.id.count)
        amountView = view.findViewById<TextView>(R.id.amount)
        payButton = view.findViewById<Button>(R.id.button)
        firstAvatar = view.findViewById<SimpleDraweeView>(R.id.avatar1)
        secondAvatar = view.findViewById<SimpleDraweeView>(R.id.avatar2)
        thirdAvatar = view.findViewById<SimpleDraweeView>(R.id.avatar3)
        fourthAvatar = view.findViewById<SimpleDraweeView>(R.id.avatar4)
        // The panel and paging exclude each other: a visible panel turns load-more off, and hiding
        // it turns load-more back on. The panel is filled only when it becomes visible.
        viewModel.payForMoreVisible.observe(
            this,
            Observer<Boolean> {
                if (it) {
                    mAdapter.setLoadMoreEnabled(false)
                    payForMoreView.visibility = View.VISIBLE
                    updatePayForMore()
                } else {
                    mAdapter.setLoadMoreEnabled(true)
                    payForMoreView.visibility = View.GONE
                }
            }
        )
        // The tip is shown once per stored preference: the flag is written as soon as the tip is
        // shown, so later views do not make it visible again.
        val hasShowReplyLikedTip: Boolean =
            PreferenceCacheManager.getBoolean("reply_liked_me_tip", false)
        if (!hasShowReplyLikedTip) {
            view.findViewById<TextView>(R.id.tv_reply_liked_me_tip).visibility = View.VISIBLE
            PreferenceCacheManager.putBoolean("reply_liked_me_tip", true)
        }

        subscribeFavorite(viewModel.deductLiveData)
        // Only a true value on this bus key triggers refreshConversations; false is ignored.
        LiveDataBus.getInstance().getLiveData("refresh_liked_me_page", Boolean::class.java).observe(
            this@FriendLikedListFragment, Observer<Boolean> {
                if (it) {
                    viewModel.refreshConversations()
                }
            }
        )
        // Redraws every row when the view model reports a completed load, using the adapter saved
        // in createAdapter.
        viewModel.loadCompleteLiveData.observe(
            this@FriendLikedListFragment, Observer {
                adapter?.notifyDataSetChanged()
            }
        )
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): FriendLikedListFragment {
            return FriendLikedListFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
        }
    }
}
