/*
 * Shows activity banners in a carousel and handles taps on them. onCreateHolder inflates the item
 * layout and wraps its SimpleDraweeView root in a holder. onBindView loads the item image and sets
 * a click listener that opens the item's schema as an in-app H5 page. When sign dots are enabled
 * and the schema's dot_from parameter passes SignDotService.isSign, the click also reports a sign
 * dot and, if there is a title, a daily-check event.
 */
package com.alvevo.wedding.home.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ItemBannerBinding
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.model.SignDotType
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.bean.LiveBannerItemBean
import com.youth.banner.adapter.BannerAdapter

class ActivityBannerAdapter(

    list: List<LiveBannerItemBean>?,

    val eventSource: String?,

    val signDotEnabled: Boolean? = false

) : BannerAdapter<LiveBannerItemBean, ActivityBannerAdapter.LiveBannerViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveBannerViewHolder {

        val inflate = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The binding's root is passed straight to the holder, so the item layout's root must be a
        // SimpleDraweeView.
        return LiveBannerViewHolder(inflate.root)

    }

    override fun onBindView(

        holder: LiveBannerViewHolder?,

        data: LiveBannerItemBean?,

        position: Int,

        size: Int

    ) {

        FrescoImageLoader.getInstance().loadImage(holder?.sdvBanner, data?.image, "activity_banner")

        holder?.sdvBanner?.setOnClickListener {

            data?.let {

                val schema = it.schema
                // The null check smart-casts schema to String, and isEmpty skips empty strings, so
                // an item with no schema opens nothing and reports no sign dot.
                if (schema != null && !TextUtils.isEmpty(schema)) {

                    JumpUtils.createH5Inner(schema).setUserId(UserUtils.getUid()).stampRandom(false)
                            .dispatch(AppEnv.getContext())

                    // signDotEnabled is nullable, and comparing it with true treats null the same
                    // as false.
                    if (signDotEnabled == true) {
                        val dotFrom = JumpUtils.getUrlParam(schema, "dot_from")
                        if (SignDotService.isSign(dotFrom)) {
                            SignDotService().reportDot(SignDotType.NEW_COMER_SIGN_DOT_ACT_POP.value)
                            if (!TextUtils.isEmpty(it.title)) {
                                EventManager.reportEventValue("Dailycheck_icon", it.title)
                            }
                        }
                    }

                }

            }



            // This sits outside data?.let, so the widget click is reported whenever eventSource is
            // non-null, even if data is null or has no schema.
            eventSource?.let { source ->

                EventManager.reportEventFrom("maidan_widget_click", source)

            }

        }

    }

    inner class LiveBannerViewHolder(val sdvBanner: SimpleDraweeView) :

        RecyclerView.ViewHolder(sdvBanner)

}
