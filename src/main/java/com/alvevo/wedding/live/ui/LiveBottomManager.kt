/*
 * Drives two bottom-bar images. The wanfa image opens a DialogWanfa of party activities, and the
 * first-recharge image starts FirstRechargeActivity with the from value. The click reads data
 * stored earlier by updateWanfa and setTitleAndSubtitle. Hidden images use INVISIBLE, so they keep
 * their layout space.
 */
package com.alvevo.wedding.live.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.party.model.PartyActivityItemBean
import com.alvevo.wedding.party.ui.DialogWanfa
import com.alvevo.wedding.wallet.FirstRechargeActivity

class LiveBottomManager(
    val wanfaView: SimpleDraweeView,
    val firstRechargeView: SimpleDraweeView,
    val from: String
) {
    private var activities: List<PartyActivityItemBean>? = null


    private var title: String? = null
    private var subtitle: String? = null

    init {
        wanfaView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog opens only when activities, title and subtitle are all non-null. An
                // empty activity list still opens it. The bottom click listener is notified either
                // way.
                if (activities != null && title != null && subtitle != null) {
                    val dialog =
                        DialogWanfa((wanfaView.context as FragmentActivity), title!!, subtitle!!)
                    dialog.setItems(activities!!)
                    dialog.show()
                }
                clickListener?.onBottomClicked()
            }
        })

        firstRechargeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                FirstRechargeActivity.start(firstRechargeView.context, from)
            }
        })
    }

    private var imageUrl: String? = null

    fun setTitleAndSubtitle(title: String?, subtitle: String?) {
        this.title = title
        this.subtitle = subtitle
    }




    fun setFirstRechargeVisible(visible: Boolean) {
        firstRechargeView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The url and list are stored whether or not the image is shown. Passing a null list keeps the
     * dialog from opening until a later call supplies one.
     */
    fun updateWanfa(visible: Boolean, imageUrl: String?, list: List<PartyActivityItemBean>?) {
        if (visible) {
            wanfaView.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadImage(wanfaView, imageUrl, "")
        } else {
            wanfaView.visibility = View.INVISIBLE
        }
        this.imageUrl = imageUrl
        this.activities = list
    }

    /**
     * It is read at click time, so a listener assigned after construction still takes effect.
     */
    var clickListener: LiveBottomClickListener? = null

}
