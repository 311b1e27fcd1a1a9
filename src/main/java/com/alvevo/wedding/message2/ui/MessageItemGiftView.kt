/*
 * Gift message body: initContentView inflates the gift layout into the frameLayout supplied by
 * MessageItemView and keeps its icon, title and amount views, which showGift later fills from a
 * GiftBean.
 */
package com.alvevo.wedding.message2.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.gift.model.GiftBean

class MessageItemGiftView(context: Context) : MessageItemView(context) {

    private var icon: SimpleDraweeView? = null
    private var titleView : TextView? = null
    private var amountView : TextView? = null

    override fun initContentView() {
        val view = LayoutInflater.from(context).inflate(R.layout.chat_msg_item_content_gift, null, false)
        binding.frameLayout.addView(view)
        // The inflate call passes no parent, so the view has no layout params until addView
        // assigns the container's defaults; this cast therefore has to come after addView.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // Width is the shorter screen side less 68dp on each side; at density 3 with a 1080 px
        // short side that is 1080 - 2 * 204 = 672 px.
        layoutParams.width = DisplayUtils.getMinScreenSide() - DisplayUtils.dpToPx(68f) * 2
        icon = view.findViewById(R.id.gift_icon)
        titleView = view.findViewById(R.id.title_txt)
        amountView = view.findViewById(R.id.gift_value)
    }

    fun showGift(isMine: Boolean, gift: GiftBean) {
        FrescoImageLoader.getInstance().loadImage(icon, gift.icon, "im_gift")
        if (isMine) {
            titleView?.text = StringUtils.getString(R.string.gift_send_tips1, gift.giftname)
        } else {
            titleView?.text = StringUtils.getString(R.string.gift_send_tips2, gift.giftname)
        }
        // Diamond gifts and all others use different amount strings, each formatted with
        // gift.amount.
        if (gift.isDiamond()) {
            amountView?.text = StringUtils.getString(R.string.gift_amount_tips1, gift.amount)
        } else {
            amountView?.text = StringUtils.getString(R.string.gift_amount_tips2, gift.amount)
        }
    }

}
