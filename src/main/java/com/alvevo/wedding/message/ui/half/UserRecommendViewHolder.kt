/*
 * Renders one recommended-user row from a UserItemBean and routes its taps. A tap on the row sends
 * the bound item to onProfileClick. A tap on the action area either asks the listener to open a
 * message or greets the user through CPSayHelloHelper. Holders are reused across items, so bind
 * records the item in boundItem, and the asynchronous greeting callback checks that field before
 * touching views. Each action reports an analytics event keyed by the current user and the row's
 * user.
 */
package com.alvevo.wedding.message.ui.half

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.cp.CPSayHelloHelper
import com.alvevo.wedding.databinding.UserRecommendItemBinding
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.toMiddleImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserItemBean

class UserRecommendViewHolder(
    val binding: UserRecommendItemBinding,
    val recommendListener: UserRecommendClickListener,
    val sayHelloHelper: CPSayHelloHelper
) : BaseViewHolder(binding.root) {

    init {
        // The listener is set once per holder and reads boundItem at click time. It passes the
        // latest bound item, or null before any bind.
        binding.root.setOnClickListener {
            recommendListener.onProfileClick(boundItem)
        }
    }

    private var boundItem: UserItemBean? = null

    fun bind(feedBean: UserItemBean) {
        boundItem = feedBean
        binding.textView3.text = feedBean.nickname
        binding.verifyView.setVerifyState(false, feedBean.isNameVerified, feedBean.isZhenrenVerified)
        binding.textView1.text = UserManager.buildProfileSummary(
            feedBean.age,
            feedBean.location,
            feedBean.height,
        )
        // The male flag comes from comparing the stored gender number with Gender.MALE.ordinal;
        // the remaining arguments are fixed.
        binding.avatarView.setAvatar(
            UserAvatarBean(
                feedBean.avatar.toMiddleImageUrl(),
                feedBean.gender == Gender.MALE.ordinal,
                false,
                0,
                false,
                null,
                false,
                false
            )
        )

        val userId = feedBean.uid
        // The signed-in user's own row hides the action area, so no message or greeting is offered
        // to oneself.
        if (TextUtils.equals(userId, UserUtils.getUid())) {
            //不显示点击按钮
            binding.relativeLayout1.visibility = View.GONE
        } else {
            binding.relativeLayout1.visibility = View.VISIBLE
            // When sixin is true the row shows the message icon and text; otherwise it shows the
            // send icon and text.
            if (feedBean.sixin) {
                binding.textView2.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.user_recommend_send_nor_sixin,
                    0,
                    0,
                )
                binding.textView2.setText(R.string.investor_message)
            } else {
                binding.textView2.setText(R.string.user_recommend_send)
                binding.textView2.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    R.drawable.user_recommend_send_nor_phone,
                    0,
                    0,
                )
            }
            // The listener is replaced on every bind and captures that bind's feedBean, so a tap
            // acts on the item bound at that time.
            binding.relativeLayout1.setOnClickListener(object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (feedBean.sixin) {
                        recommendListener.onMessageClick(feedBean.toOperatorBean())
                        val paras = HashMap<String, String>()
                        paras["anchor"] = UserUtils.getUid()
                        paras["sender"] = feedBean.uid
                        EventManager.reportEventMap(
                            "livingroom_recommend_message",
                            paras
                        )
                    } else {
                        // After a successful greeting sixin is set on the bean, so later binds and
                        // taps for it take the message path.
                        sayHelloHelper.checkAndSayHello(
                            feedBean.uid,
                            "invest_recommend_send",
                            { hasSayHello ->
                                if (hasSayHello) {
                                    feedBean.sixin = true
                                    // The callback can arrive after the holder was rebound to
                                    // another user. The identity check keeps this user's new state
                                    // off another user's row, while the bean itself is still
                                    // updated.
                                    if (boundItem === feedBean) {
                                        binding.textView2.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            R.drawable.user_recommend_send_nor_sixin,
                                            0,
                                            0,
                                        )
                                        binding.textView2.setText(R.string.investor_message)
                                    }
                                }
                            }
                        )
                        val paras = HashMap<String, String>()
                        paras["anchor"] = UserUtils.getUid()
                        paras["sender"] = feedBean.uid
                        EventManager.reportEventMap(
                            "livingroom_recommend_dazhaohu",
                            paras
                        )
                    }
                }
            })
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            recommendListener: UserRecommendClickListener,
            sayHelloHelper: CPSayHelloHelper,
        ): UserRecommendViewHolder {
            val binding =
                UserRecommendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserRecommendViewHolder(binding, recommendListener, sayHelloHelper)
        }
    }
}
