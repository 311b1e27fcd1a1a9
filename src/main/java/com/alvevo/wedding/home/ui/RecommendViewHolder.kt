/*
 * Binds one recommended-user row: nickname, badges, signature, up to three short info tags, an
 * avatar with live and online state, a greeting or chat button and up to three photos. `create`
 * inflates the layout, and `init` sizes the photos and routes row taps to the listener. `update`
 * must run on every bind; it stores the bean that the click handlers read and redraws every view,
 * because holders are reused. The header button picks one of three actions from the CP-user state
 * and the user's `sixin` flag. After a successful say-hello it sets `sixin` and redraws the
 * button, but only if this holder still shows the same bean.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.RecommendUserItemBinding
import com.alvevo.wedding.live.model.UserFeedBean
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.im.showDashanChat
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.AccountOnlineStatus
import com.alvevo.wedding.user.model.Gender

class RecommendViewHolder(
    val binding: RecommendUserItemBinding,
    val recommendListener: RecommendClickListener,
    val sayHelloHelper: CPSayHelloHelper
) : BaseViewHolder(binding.root) {
    /**
     * Photo size comes from the narrower screen side, so it does not change on rotation; e.g.
     * 1080px at 3x density gives 1080 - 357 = 723px.
     */
    private val itemWidth = DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(119f)
    /**
     * Takes off the two 8dp gaps between three photos and splits the rest; with the numbers above,
     * (723 - 48) / 3 = 225px per photo.
     */
    private val imageSize = (itemWidth - DisplayUtils.dpToPx(8f) * 2) / 3
    private val animation: Animation =
        AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.bralefen_sns_user_head)
    /**
     * The order of this list is the order in which `update` fills the tag slots.
     */
    private val infoViews: MutableList<TextView> = mutableListOf()

    init {
        infoViews.add(binding.infoText1)
        infoViews.add(binding.infoText2)
        infoViews.add(binding.infoText3)
        // The lambda reads `feedBean` at tap time, not at construction, so it always passes the
        // bean from the latest `update`, or null if nothing is bound yet.
        binding.root.setOnClickListener { recommendListener.onRecommendClick(feedBean) }
        binding.tagContainer.setOnClickListener { recommendListener.onRecommendClick(feedBean) }
        // Sizes are set once here, because the three photo views keep the same size across every
        // bind.
        applyImageSize(binding.photo1)
        applyImageSize(binding.photo2)
        applyImageSize(binding.photo3)
    }

    private var feedBean: UserFeedBean? = null

    companion object {
        /**
         * Inflates with `attachToRoot` false, so the parent supplies only the layout params and
         * the caller adds the view itself.
         */
        fun create(parent: ViewGroup, recommendListener: RecommendClickListener, sayHelloHelper: CPSayHelloHelper): RecommendViewHolder {
            val binding = RecommendUserItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return RecommendViewHolder(binding, recommendListener, sayHelloHelper)
        }
    }

    /**
     * Each of the three slots is shown only when its URL exists and is non-empty, and hidden
     * otherwise. A list with one URL shows photo1 and hides photo2 and photo3, which clears any
     * photos left over from an earlier bind.
     */
    private fun bindPhotos(list: List<String>?) {
        val size = list?.size ?: 0
        val url1 = if (size > 0) list?.get(0) else null
        val url2 = if (size > 1) list?.get(1) else null
        val url3 = if (size > 2) list?.get(2) else null

        if (!url1.isNullOrEmpty()) {
            binding.photo1.visibility = View.VISIBLE
            // Each slot gets its own placeholder index, 0 to 2, before the middle-size image
            // loads.
            binding.photo1.hierarchy.setPlaceholderImage(ImageViewHolder.feedBgDrawable(0))
            FrescoImageLoader.getInstance().loadImage(
                binding.photo1,
                url1.toMiddleImageUrl(),
                "feeduser"
            )
        } else {
            binding.photo1.visibility = View.GONE
        }

        if (!url2.isNullOrEmpty()) {
            binding.photo2.visibility = View.VISIBLE
            binding.photo2.hierarchy.setPlaceholderImage(ImageViewHolder.feedBgDrawable(1))
            FrescoImageLoader.getInstance().loadImage(
                binding.photo2,
                url2.toMiddleImageUrl(),
                "feeduser"
            )
        } else {
            binding.photo2.visibility = View.GONE
        }

        if (!url3.isNullOrEmpty()) {
            binding.photo3.visibility = View.VISIBLE
            binding.photo3.hierarchy.setPlaceholderImage(ImageViewHolder.feedBgDrawable(2))
            FrescoImageLoader.getInstance().loadImage(
                binding.photo3,
                url3.toMiddleImageUrl(),
                "feeduser"
            )
        } else {
            binding.photo3.visibility = View.GONE
        }
    }

    /**
     * Writes into the view's existing layout params object, so the view must already have params,
     * which inflation gives it.
     */
    private fun applyImageSize(view: SimpleDraweeView) {
        val lp = view.layoutParams
        lp.width = imageSize
        lp.height = imageSize
    }

    fun update(feedBean: UserFeedBean, showDistance: Boolean, isTongcheng: Boolean) {
        // Stored for the row click listeners set in `init`.
        this.feedBean = feedBean

        binding.infoText4.text = feedBean.user.nickname
        binding.verifyView.setVerifyState(
            false,
            feedBean.user.isNameVerified,
            feedBean.user.isZhenrenVerified
        )

        binding.nobleLevelView.loadSource(feedBean.user.nobility_info?.badge)
        binding.levelView.setLevelPlate(feedBean.user.level_plate)
        // The signature line collapses when the signature is null or empty, so no blank line is
        // left.
        binding.infoText5.visibility =
            if ((TextUtils.isEmpty(feedBean.user.signature))) View.GONE else View.VISIBLE
        binding.infoText5.text = feedBean.user.signature
        val sb = StringBuilder()
        // Fill up to three tag views in order: distance, location or hometown, age, profession, height; hide the rest
        var index = 0
        // `sb` stays empty unless distance display is on and a distance is present.
        if (showDistance && !TextUtils.isEmpty(feedBean.user.distance)) {
            sb.append(feedBean.user.distance)
        }
        // The distance tag needs all three conditions: the `isTongcheng` flag, a non-empty
        // distance, and a distance text containing "km". It always takes slot 0.
        if (isTongcheng && !TextUtils.isEmpty(sb) && sb.contains("km")) {
            infoViews[index].visibility = View.VISIBLE
            infoViews[index].text = sb.toString()
            infoViews[index].setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_recommend_location,
                0,
                0,
                0
            )
            ++index
        } else {
            // Slot 0 may still carry the location icon from an earlier bind, so the icon is
            // cleared here. Its visibility is settled by the later steps or by the final hiding
            // loop.
            infoViews[index].setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
        val user = feedBean.user
        var hasLocation = false
        // Location, or hometown when there is no location, is shown only when `isTongcheng` is
        // false. So the distance tag and the location tag never both appear.
        if (!isTongcheng) {
            val location = user.location
            if (!location.isNullOrEmpty()) {
                infoViews[index].visibility = View.VISIBLE
                infoViews[index].text = location
                infoViews[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                hasLocation = true
                ++index
            }
            if (index < infoViews.size && !hasLocation) {
                val hometown = user.hometown
                if (!hometown.isNullOrEmpty()) {
                    infoViews[index].visibility = View.VISIBLE
                    infoViews[index].text = hometown
                    infoViews[index].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    ++index
                }
            }
        }
        val age = user.age
        // There is no bounds check here because `index` is at most 1 at this point. The distance
        // tag and the location or hometown tag are exclusive, so at most one of them has filled a
        // slot.
        if (age != null) {
            if (age > 0) {
                infoViews[index].visibility = View.VISIBLE
                infoViews[index].text = "${age}岁"
                infoViews[index].setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                ++index
            }
        }
        // Later tags are dropped once all three slots are full. Example: with `isTongcheng` true,
        // "1.2km", age 25, a profession and height 170, the slots show distance, "25岁" and the
        // profession, and the height is dropped.
        if (index < infoViews.size) {
            val profession = user.profession
            if (profession != null && !profession.isEmpty()) {
                infoViews[index].visibility = View.VISIBLE
                infoViews[index].text = profession
                infoViews[index].setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                ++index
            }
        }
        // Example: with `isTongcheng` false, location "A", age 0, no profession and height 170,
        // the slots show "A" and "170cm", and slot 3 is hidden.
        if (index < infoViews.size) {
            val height = user.height
            if (height != null) {
                if (height > 0) {
                    infoViews[index].visibility = View.VISIBLE
                    infoViews[index].text = "${height}cm"
                    infoViews[index].setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    ++index
                }
            }
        }
        // Hides every slot that this bind did not fill.
        while (index < infoViews.size) {
            infoViews[index].visibility = View.GONE
            ++index
        }

        // Gender and online status arrive as ints and are compared with the enum ordinals.
        val isMale = feedBean.user.gender == Gender.MALE.ordinal
        val avatarUrl = feedBean.user.avatar.toMiddleImageUrl()
        val isLive = !TextUtils.isEmpty(feedBean.user.live_id)
        // A missing live type is passed to the avatar as 0.
        val liveType = feedBean.user.live_type ?: 0
        val isOnline = feedBean.user.online_status == AccountOnlineStatus.ONLINE_STATUS_ONLINE.ordinal
        val isLinking = user.isLinking
        val notDisturb = user.not_disturb
        val avatarBean = UserAvatarBean(
            avatarUrl, isMale, isLive, liveType,
            isOnline, null, isLinking, notDisturb
        )
        binding.avatarView.setAvatar(avatarBean)

        // The greeting button is hidden when the row is the signed-in user.
        if (TextUtils.equals(feedBean.user.uid, UserUtils.getUid())) {
            binding.headerContainer.visibility = View.GONE
        } else {
            binding.headerContainer.visibility = View.VISIBLE
            // When `sixin` is set, the button shows the message-banner icon and label. Otherwise
            // the label depends on the CP-user state and uses the speech-bubble icon.
            if (feedBean.user.sixin) {
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.icon_message_banner,
                    0,
                    0
                )
                binding.nameText.setText(R.string.sayhello_to_say_hello)
            } else {
                if (UserManager.isCpUser()) {
                    binding.nameText.setText(R.string.home_feed_liaoliao)
                } else {
                    binding.nameText.setText(R.string.sayhello_sayhello)
                }
                binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.icon_message_speech_bubble,
                    0,
                    0
                )
            }
            // The listener is replaced on every bind, so it captures this bind's `feedBean` and
            // `isTongcheng`. Repeat taps are filtered by `NoDoubleClickListener`.
            binding.headerContainer.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // CP users get the `showDashanChat` sheet first, whatever the value of
                    // `sixin`. Two events are then reported, each split by `isTongcheng`.
                    if (UserManager.isCpUser()) {
                        val fragmentManager =
                            (v?.context as FragmentActivity).supportFragmentManager
                        if (fragmentManager != null) {
                            showDashanChat(fragmentManager, feedBean.user.toOperatorBean())
                        }
                        if (isTongcheng) {
                            EventManager.reportEventValue("dashan_click", "dashan_tongcheng")
                        } else {
                            EventManager.reportEventValue("dashan_click", "dashan_jiaoyou")
                        }

                        if (isTongcheng) {
                            EventManager.reportEventFrom("halfmessage", "city")
                        } else {
                            EventManager.reportEventFrom("halfmessage", "friend")
                        }
                    } else if (feedBean.user.sixin) {
                        openChatActivity(
                            feedBean.user.uid, feedBean.user.nickname ?: "", feedBean.user.toOperatorBean()
                        )
                        if (isTongcheng) {
                            EventManager.reportEventValue("private_message_click", "private_message_tongcheng")
                        } else {
                            EventManager.reportEventValue("private_message_click", "private_message_jiaoyou")
                        }
                    } else {
                        if (UserManager.isCpUser()) {
                            if (isTongcheng) {
                                EventManager.reportEventValue("dashan_click", "dashan_tongcheng")
                            } else {
                                EventManager.reportEventValue("dashan_click", "dashan_jiaoyou")
                            }
                        } else {
                            if (isTongcheng) {
                                EventManager.reportEventValue("dazhaohu_click", "dashan_tongcheng")
                            } else {
                                EventManager.reportEventValue("dazhaohu_click", "dashan_jiaoyou")
                            }
                        }
                        // In every other case, the say-hello request goes through the helper, with
                        // a fixed source key.
                        sayHelloHelper.checkAndSayHello(feedBean.user.uid, "invest_dashan_shouye_feed") { succ ->
                            if (succ) {
                                // Setting the flag on the bean makes later binds of this bean show
                                // the message state.
                                feedBean.user.sixin = true
                                // The holder may have been rebound while the request was running.
                                // The identity check keeps the button of a different user's row
                                // unchanged.
                                if (this@RecommendViewHolder.feedBean === feedBean) {
                                    binding.nameText.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        R.drawable.icon_message_banner,
                                        0,
                                        0
                                    )
                                    binding.nameText.setText(R.string.sayhello_to_say_hello)
                                }
                            }
                        }
                    }
                }
            })
        }
        // Photos are bound last, from the user's photo list; a null list hides all three slots.
        bindPhotos(feedBean.user.photos)

    }
}
