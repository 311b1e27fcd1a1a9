/*
 * Shows live-room banners in a carousel and turns a tap into an in-app H5 page launch plus an
 * analytics event. onCreateHolder inflates a layout whose root is the image view. onBindView loads
 * the banner image and attaches a click listener that captures the bound item. liveId, authorId
 * and sourceTag are forwarded to the opened page. anchor and liveType only choose which event key
 * is reported.
 */
package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ItemBannerBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.bean.LiveBannerItemBean
import com.youth.banner.adapter.BannerAdapter

class LiveBannerAdapter(
    list: List<LiveBannerItemBean>?,
    private val liveId: String,
    private val authorId: String,
    private var anchor: Boolean,
    private var liveType: Int?,
    private val sourceTag: String? = null
) : BannerAdapter<LiveBannerItemBean, LiveBannerAdapter.LiveBannerViewHolder>(list) {

    inner class LiveBannerViewHolder(var sdvBanner: SimpleDraweeView) :
        RecyclerView.ViewHolder(sdvBanner)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveBannerViewHolder(binding.root)
    }

    override fun onBindView(
        holder: LiveBannerViewHolder?,
        item: LiveBannerItemBean?,
        position: Int,
        size: Int
    ) {
        // The image URL goes to the loader as given, with the "banner" tag; a null holder or item
        // is passed through as null.
        FrescoImageLoader.getInstance().loadImage(holder?.sdvBanner , item?.image, "banner")
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a tap always acts on the item currently shown.
        holder?.sdvBanner?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item?.let {
                    // Proceeds only for a non-null, non-empty schema. A null schema makes the
                    // inner let yield null, which is not equal to false. An empty schema yields
                    // true. Both cases skip the launch, and the !! below relies on this check.
                    if (it.schema?.let { TextUtils.isEmpty(it) } == false) {
                        // sourceTag becomes the single extra parameter only when present;
                        // otherwise setExtraParams gets null. The page is launched with the
                        // application context rather than the view's context.
                        JumpUtils.createH5Inner(it.schema!!)
                            .setUserId(UserUtils.getUid())
                            .setLiveId(liveId)
                            .setAuthorId(authorId)
                            .setExtraParams(sourceTag?.let { tag -> mapOf("sourceTag" to tag) })
                            .setImmerse(false)
                            .launchWithContext(AppEnv.getContext())
                        // report the click with a key that depends on the room type
                        when (liveType) {
                            // Normal and both exclusive room types share one pair of widget keys,
                            // split only by whether the viewer is the anchor.
                            LiveTypeBean.LIVE_TYPE_NORMAL.value,
                            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,
                            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                                EventManager.reportEventFrom(
                                    "livingroom_widget_click", if (anchor) "livingroom_widget_anchor" else "livingroom_widget_consumer"
                                )
                            }
                            LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                            LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                EventManager.reportEventFrom(
                                    "livingroom_widget_click", if (anchor) "seven_jiaoyou_livingroom_anchor" else "seven_jiaoyou_livingroom_consumer"
                                )
                            }
                            LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
                                EventManager.reportEventFrom(
                                    "livingroom_widget_click", if (anchor) "seven_tianshi_livingroom_anchor" else "seven_tianshi_livingroom_consumer"
                                )
                            }
                            LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                EventManager.reportEventFrom(
                                    "livingroom_widget_click", if (anchor) "meet_jiaoyou_livingroom_anchor" else "meet_jiaoyou_livingroom_consumer"
                                )
                            }
                            // Group rooms report the consumer key whatever anchor holds. A null
                            // liveType, or one matching no branch, still opens the page but
                            // reports no event.
                            LiveTypeBean.LIVE_TYPE_GROUP.value -> {
                                EventManager.reportEventFrom(
                                    "livingroom_widget_click", "partyroom_widget_consumer"
                                )
                            }
                        }
                    }
                }
            }
        })
    }
}
