/*
 * Link message body: initContentView inflates the link layout and caps the text width, and
 * showLink sets the title, places a voice or video icon on the left for own messages or on the
 * right for received ones, and on tap calls linkApply with the sender's userId and voice flag
 * before opening CPActivity with the returned link.
 */
package com.alvevo.wedding.message2.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ScreenUtil
import com.alvevo.wedding.R
import com.alvevo.wedding.cp.CPActivity
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.cp.linkApply

class MessageItemLinkView(context: Context) : MessageItemView(context) {

    private var textView: TextView? = null

    override fun initContentView() {
        val view = LayoutInflater.from(context).inflate(R.layout.chat_msg_item_content_link, null, false)
        binding.frameLayout.addView(view)
        textView = view.findViewById(R.id.link_content)
        // Screen width less 138dp; at density 3 on a 1080 px wide screen the text can grow to 1080
        // - 414 = 666 px before wrapping.
        textView?.maxWidth = ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dpToPx(138f)
    }

    fun showLink(isMine: Boolean, isVoice: Boolean, title: String?, user: MessageUser) {
        textView?.text = title
        if (isMine) {
            if (isVoice) {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.link_share_voice_live,
                    0,
                    0,
                    0
                )
            } else {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.link_share_video_live,
                    0,
                    0,
                    0
                )
            }
        } else {
            if (isVoice) {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.link_share_voice_ticket,
                    0
                )
            } else {
                textView?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.link_share_video_ticket,
                    0
                )
            }
        }
        // The listener reads the shared MessageUser when tapped, not when bound, so it uses
        // whatever userId and nickname were set last; without a userId or an Activity context a
        // tap does nothing.
        textView?.setOnClickListener {
            if (user.userId != null && context is Activity) {
                // The first either branch is empty, so that outcome is dropped; the second opens
                // CPActivity from the tapped view's context and needs a non-null link, since
                // link!! throws otherwise.
                linkApply(
                    context as Activity,
                    user.userId!!,
                    isVoice
                ) { result ->
                    result.either(
                        {
                        },
                        { link ->
                            CPActivity.start(
                                it.context,
                                false,
                                CPCallBean(
                                    user.userId!!,
                                    user.nickname,
                                    user.avatar,
                                    user.isMale,
                                    link!!,
                                    isVoice,
                                    true,
                                    null
                                )
                            )
                        }
                    )
                }
            }
        }
    }

}
