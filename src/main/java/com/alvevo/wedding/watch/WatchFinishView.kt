/*
 * Shows the end-of-live overlay inside a watch screen, with the host's avatar, a type-specific
 * background and up to two recommended live rooms loaded from the feed service. `show` or
 * `showFinish` makes the overlay visible, stores the live type and calls `loadFinishFeed`, which
 * fills `FinishAdapter`. Tapping a recommended item sends its live id and type to
 * `handleFeedClick`. That method asks for a password on encrypted rooms and then calls
 * `checkAndEnter`. `checkAndEnter` fetches the live info, then either finishes the hosting
 * activity, shows an apply dialog for exclusive types, or starts the matching watch activity.
 */
package com.alvevo.wedding.watch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.BlindDateFeedItemBinding
import com.alvevo.wedding.databinding.LayoutWatchFinishBinding
import com.alvevo.wedding.databinding.YuleFeedItemBinding
import com.alvevo.wedding.home.model.FeedsService
import com.alvevo.wedding.home.ui.BlindDateFeedAdapter
import com.alvevo.wedding.home.ui.BlindDateItemDecoration
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.LiveFeedBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.YuleFeedBean
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.message.msgbean.MsgLiveFinishBean
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.utils.checkLiveTypeEnterable
import com.alvevo.wedding.utils.isExclusiveType
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchLinkApplyService
import com.alvevo.wedding.yule.watch.YuleWatchActivity

class WatchFinishView : RelativeLayout {
    private val feedsService = FeedsService()
    private val binding: LayoutWatchFinishBinding
    private val viewModel: WatchDetailViewModel

    /**
     * Live type of the room that just ended. It starts at 0 and is overwritten by `show` or
     * `showFinish`. `loadFinishFeed` reads it to pick the feed tab, and the normal-type branch of
     * `checkAndEnter` reads it to decide between hiding this overlay and finishing the activity.
     */
    private var liveType: Int? = 0
    private val adapter: FinishAdapter

    /**
     * The context must be a `FragmentActivity`, or the cast throws. Inflating with `this` as the
     * parent attaches the layout directly into this `RelativeLayout`.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = LayoutWatchFinishBinding.inflate(inflater, this)
        val activity = context as FragmentActivity
        viewModel = ViewModelProviders.of(activity).get(WatchDetailViewModel::class.java)
        setBackgroundResource(R.drawable.feed_dating_live_default_bg)
        adapter = FinishAdapter(activity, object : OnClickFeedListener {
            override fun onFeedClick(liveId: String, liveType: Int?) {
                handleFeedClick(liveId, liveType)
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(BlindDateItemDecoration())
        setOnClickListener {
            // Swallow clicks so they don't reach the views underneath
        }
    }

    private fun checkAndEnter(liveId: String, liveType: Int?, source: String?) {
        // `either` runs its first lambda on failure and its second on success, so every branch
        // below runs inside the async callback of `getLiveInfo`.
        LiveInfoService().getLiveInfo(liveId, source,
            { result ->
                result.either(
                    { failure ->
                        if (failure is Failure.FailureCodeMsg) {
                            // Only `FailureCodeMsg` failures produce a toast. Any other failure
                            // leaves the overlay as it is, with no message.
                            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                        }
                    },
                    { liveInfo ->
                        if (context != null) {
                            // A type that `checkLiveTypeEnterable` rejects closes the watch
                            // activity without opening anything.
                            if (!checkLiveTypeEnterable(liveInfo.live_type)) {
                                (context as FragmentActivity).finish()
                            } else if (isExclusiveType(liveInfo.live_type)) {
                                // Confirm and cancel both finish the hosting activity. Only
                                // confirm also sends a link application for the room.
                                val listener = object : ConfirmDialogListener {
                                    override fun onConfirm() {
                                        // The activity is finished before the result arrives, so
                                        // both toasts use `AppEnv.getContext()` rather than the
                                        // view's context.
                                        WatchLinkApplyService().linkApplyWithCallback(liveInfo.live_id, null) { retrieve ->
                                            val context = context
                                            (context as FragmentActivity).finish()
                                            retrieve.either({
                                                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                                            }, {
                                                ToastUtils.showShortToast(AppEnv.getContext(), "申请成功")
                                            })
                                        }
                                    }

                                    override fun onCancel() {
                                        val context = context
                                        (context as FragmentActivity).finish()
                                    }
                                }
                                val dialog = ConfirmDialog(context,
                                    listener)
                                dialog.setTitleText("专属相亲只允许申请后上台")
                                // The price line is shown only to paying users. Everyone else sees
                                // the free-session text instead.
                                if (UserManager.isPayingUser()) {
                                    // The exclusive voice type takes its per-minute price from
                                    // `exclusiveVoiceLinkPrice`. Every other exclusive type uses
                                    // `exclusiveLinkPrice`.
                                    dialog.setContentText("上麦后将消耗${if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == liveInfo.live_type) {
                                        GlobalConfigService.exclusiveVoiceLinkPrice
                                    } else {
                                        GlobalConfigService.exclusiveLinkPrice
                                    }}颗喜糖/分钟")
                                } else {
                                    dialog.setContentText("本次相亲免费")
                                }
                                dialog.setSureText("立即申请")
                                dialog.show()
                            } else {
                                // Live types not matched here, after the enterable and exclusive
                                // checks, leave the overlay and the activity untouched.
                                when (liveInfo.live_type) {
                                    LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                        // Example: if the room that ended was normal and the
                                        // tapped room is normal, the overlay is hidden and the
                                        // current activity stays. If the room that ended was a
                                        // yule room, the activity is finished first. Both paths
                                        // then start `WatchDetailActivity2`.
                                        if (this.liveType == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
                                            hide()
                                        } else {
                                            val context = context
                                            (context as FragmentActivity).finish()
                                        }
                                        // `live_type` is nullable here, so a missing type is
                                        // passed as 0.
                                        WatchDetailActivity2.start(
                                            context,
                                            liveInfo.live_id,
                                            liveInfo.live_type ?: 0
                                        )
                                    }
                                    LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                                    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                        val context = context
                                        (context as FragmentActivity).finish()
                                        // `source` is stored as pending together with the live id
                                        // before the room activity starts. For encrypted rooms
                                        // this value is the password typed in `handleFeedClick`.
                                        ActivityConstants.setPending(liveInfo.live_id, source)
                                        ProomWatchActivity.startWithLiveId(
                                            context,
                                            liveInfo.live_id,
                                            liveInfo.live_type
                                        )
                                    }
                                    LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                        val context = context
                                        (context as FragmentActivity).finish()
                                        MeetRoomWatchActivity.startWithLiveId(
                                            context,
                                            liveInfo.live_id,
                                            liveInfo.live_type
                                        )
                                    }
                                    LiveTypeBean.LIVE_TYPE_YULE.value -> {
                                        val context = context
                                        (context as FragmentActivity).finish()
                                        YuleWatchActivity.startWithLiveId(
                                            context,
                                            liveInfo.live_id,
                                            liveInfo.live_type
                                        )
                                    }
                                }
                            }
                        }
                    })
            })
    }

    /**
     * Encrypted multi-rooms need a password before any lookup. All other types go straight to
     * `checkAndEnter` with a null `source`.
     */
    private fun handleFeedClick(liveId: String, liveType: Int?) {
        if (liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            val dialog = DialogLivePassword(context)
            dialog.listener = (object : DialogLivePasswordListener {
                override fun onPasswordConfirmed(password: String) {
                    // The dialog is dismissed before the lookup starts, and the password is passed
                    // on through the `source` argument.
                    dialog.dismiss()
                    checkAndEnter(liveId, liveType, password)
                }

                // Cancelling the password closes the whole watch activity, not just the dialog.
                override fun onPasswordCancelled() {
                    (context as FragmentActivity).finish()
                }
            })
            dialog.show()
        } else {
            checkAndEnter(liveId, liveType, null)
        }
    }

    /**
     * Holds the recommended feeds and maps each `FeedBean.type` to a view holder. Clicks are
     * reported through `clickFeedListener` and never handled here.
     */
    class FinishAdapter(
            private val activity: FragmentActivity,
            val clickFeedListener: OnClickFeedListener) : RecyclerView.Adapter<BaseViewHolder>() {
        private val feeds = ArrayList<FeedBean>()
        /**
         * The view type comes from `getItemViewType`, that is from `FeedBean.type`. Unknown types
         * get a bare `BaseViewHolder`, which `onBindViewHolder` leaves alone unless the bean is a
         * live or yule bean.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                FeedType.FEED_TYPE_LIVE.value -> {
                    val binding =
                        BlindDateFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BlindDateFeedAdapter.LiveFeedViewHolder(binding)
                }
                FeedType.FEED_TYPE_YULE.value -> {
                    val binding =
                        YuleFeedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BlindDateFeedAdapter.YuleFeedViewHolder(binding)
                }
                else -> BaseViewHolder(parent)
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val feedItem = feeds[position] ?: return
            if (feedItem is LiveFeedBean) {
                // This cast relies on every `LiveFeedBean` carrying the live view type. A bean
                // whose `type` selected a different holder would fail here.
                val liveFeedViewHolder = holder as BlindDateFeedAdapter.LiveFeedViewHolder
                // The listener is set on every bind, so a recycled holder always reports the item
                // now at this position.
                liveFeedViewHolder.binding.root.setOnClickListener {
                    clickFeedListener.onFeedClick(feedItem.live.live_id, feedItem.live.live_type)
                }
                liveFeedViewHolder.bind(feedItem, position)
            } else if (feedItem is YuleFeedBean) {
                val yuleFeedViewHolder = holder as BlindDateFeedAdapter.YuleFeedViewHolder
                yuleFeedViewHolder.binding.root.setOnClickListener {
                    // Yule items report the id and type from their `dating` field, not from
                    // `live`.
                    clickFeedListener.onFeedClick(feedItem.dating.live_id, feedItem.dating.live_type)
                }
                yuleFeedViewHolder.bind(feedItem, position)
            }
        }

        override fun getItemViewType(position: Int): Int =
            feeds[position].type

        /**
         * The list is copied into `feeds`, and the full dataset is redrawn. An empty list empties
         * the recycler.
         */
        fun replaceFeeds(feedList: List<FeedBean>) {
            feeds.clear()
            feeds.addAll(feedList)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = feeds.size
    }

    /**
     * Requests the first page of 10 feeds. It uses the yule tab when the room that ended was a
     * yule room, and the live tab otherwise, including when `liveType` is null.
     */
    private fun loadFinishFeed() {
        val params = hashMapOf<String, String>()
        val yuleFeed: Boolean
        if (liveType == LiveTypeBean.LIVE_TYPE_YULE.value) {
            params["tab"] = FeedTab.FEED_TAB_YULE.value.toString()
            yuleFeed = true
        } else {
            params["tab"] = FeedTab.FEED_TAB_LIVE.value.toString()
            yuleFeed = false
        }
        params["offset"] = "0"
        params["count"] = "10"
        feedsService.getLiveEndList(yuleFeed, params,
            { results ->
                results.either({
                    // On failure, the old recommendations are cleared and the recommend section is
                    // hidden, so stale items from an earlier show do not remain.
                    adapter.replaceFeeds(arrayListOf())
                    setRecommendVisible(false)
                }, { feedsBean ->
                    // Recommend at most two live feeds
                    val list = ArrayList<FeedBean>()
                    var liveFeedCount = 0
                    // Only `LiveFeedBean` entries are kept. Example: [live A, yule B, live C, live
                    // D] gives [A, C]. After two entries, `return@forEach` skips each remaining
                    // live feed, and the loop keeps going to the end of the list. A null `feeds`
                    // gives an empty list.
                    feedsBean.feeds?.forEach { feed ->
                        if (feed is LiveFeedBean) {
                            if (liveFeedCount == 2) {
                                return@forEach
                            }
                            list.add(feed)
                            liveFeedCount++
                        }
                    }
                    // The recommend section is visible only when at least one live feed survived
                    // the filter.
                    setRecommendVisible(list.size > 0)
                    adapter.replaceFeeds(list)
                })
            })
    }

    /**
     * Resets the background to the default drawable, because `showFinish` may have left an
     * exclusive or meet background. It does not touch the host text or avatar views.
     */
    fun show(liveType: Int? = null) {
        this.liveType = liveType
        visibility = View.VISIBLE
        setBackgroundResource(R.drawable.feed_dating_live_default_bg)
        loadFinishFeed()
    }

    /**
     * Only `binding.linearLayout` is toggled. The host info and the rest of the overlay stay
     * visible.
     */
    private fun setRecommendVisible(show: Boolean) {
        binding.linearLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Sets the background by live type, fills in the host who ended the room, then reloads the
     * recommendations. The title text is set only for meet, yule and the three multi-room types.
     * The other types keep the text already in the layout.
     */
    fun showFinish(finishBean: MsgLiveFinishBean, liveType: Int?) {
        visibility = View.VISIBLE
        this.liveType = liveType

        when (liveType) {
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                setBackgroundResource(R.drawable.exclusive_live_finish_bg)
            }
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                setBackgroundResource(R.drawable.exclusive_live_finish_bg_horizon)
            }
            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                setBackgroundResource(R.drawable.y_anchor_sound_live_end_small)
                binding.textView.text = "本场直播结束"
            }
            LiveTypeBean.LIVE_TYPE_YULE.value -> {
                setBackgroundResource(R.drawable.feed_dating_live_default_bg)
                binding.textView.text = "本场直播结束"
                // For yule rooms the level icon is hidden. It is still assigned below, but the
                // view stays gone.
                binding.imageView.visibility = View.GONE
            }
            else -> {
                setBackgroundResource(R.drawable.feed_dating_live_default_bg)
                if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                    || liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                    || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
                    binding.textView.text = "本场直播结束"
                }
            }
        }
        val userInfo = finishBean.operate_by
        if (userInfo != null) {
            // A gender value of 1 counts as male, for both the default avatar and the matchmaker
            // level icon. Any other value counts as not male.
            val male = (userInfo.gender == 1)
            FrescoImageLoader.getInstance().loadImage(
                binding.draweeView, userInfo.avatar.toMiddleImageUrl(),
                UserManager.getDefaultAvatar(male),
                "watch_finish")

            binding.imageView.setImageResource(
                UserManager.getMatchmakerLevelIcon(userInfo.matchmaker_level, male))
            binding.secondTextView.text = userInfo.nickname
        }

        // Runs whether or not `operate_by` was present, so recommendations load even without host
        // info.
        loadFinishFeed()
    }

    /**
     * Pushes the overlay view below the status bar. Nothing changes when its layout params are not
     * `RelativeLayout.LayoutParams`.
     */
    fun setStatusBarHeight(statusBarHeight: Int) {
        if (binding.overlayView.layoutParams is RelativeLayout.LayoutParams) {
            (binding.overlayView.layoutParams as RelativeLayout.LayoutParams).topMargin = statusBarHeight
        }
    }

    /**
     * Implemented only in the constructor, where every click is routed to `handleFeedClick`.
     */
    interface OnClickFeedListener {
        fun onFeedClick(liveId: String, liveType: Int?)
    }
}
