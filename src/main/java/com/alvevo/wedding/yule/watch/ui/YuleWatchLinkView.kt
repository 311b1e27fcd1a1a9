/*
 * Shows one link seat on the watching side: a video container, up to three contributor avatars and
 * an invite icon whose selected state shows mute. updateLinkSeat stores the seat,
 * showContributions uses that seat's uid to choose avatars, and clearLink drops the video and the
 * seat. getVideoView creates one video view on first use and keeps it attached to the container.
 * Taps go to the listener set by setListener, which is null until then, so earlier taps do
 * nothing.
 */
package com.alvevo.wedding.yule.watch.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.R
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.databinding.LayoutYuleLiveLinkBinding
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.toSmallImageUrl
import com.alvevo.wedding.yule.live.ui.YuleLinkViewListener
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 文件功能说明：看播连线显示页面
 *
 */
class YuleWatchLinkView(
    context: Context,attrs:AttributeSet?
) : RelativeLayout(context,attrs) {

    companion object

    /**
     * The context must be an Activity, or this cast throws ClassCastException while the view is
     * being built.
     */
    private val binding = LayoutYuleLiveLinkBinding.inflate(LayoutInflater.from(context as Activity),this)

    //视频View
    private var videoView : TXCloudVideoView? = null

    //连麦状态
    private var linkSeat: LinkSeat? = null

    //是否禁言
    private var muted = false

    private var listener : YuleLinkViewListener? = null

    init {
        binding.fourthDraweeView.setImageResource(R.drawable.yule_link_invite)
        // Every click handler passes getViewIndex(), which is 0 for this view.
        binding.frameLayout.setOnClickListener{
            listener?.onSeatLock(getViewIndex())
        }
        binding.firstDraweeView.setOnClickListener {
            listener?.onSeatInvite(getViewIndex())
        }
        binding.secondDraweeView.setOnClickListener {
            listener?.onSeatInvite(getViewIndex())
        }
        binding.thirdDraweeView.setOnClickListener {
            listener?.onSeatInvite(getViewIndex())
        }
    }

    fun getVideoView(): TXCloudVideoView {
        // The same instance is reused on later calls, even after clearLink has detached it.
        val video = videoView ?: TXCloudVideoView(context).also { videoView = it }
        if (video.parent != binding.frameLayout) {
            // The container is emptied first, so the video view is its only child.
            binding.frameLayout.removeAllViews()
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            binding.frameLayout.addView(video, lp)
        }
        return video
    }

   fun setListener(linkViewListener: YuleLinkViewListener){
       this.listener = linkViewListener
   }

    //清空连麦状态
    fun clearLink(){
        // The videoView reference is kept, so the next getVideoView call attaches the same
        // instance again.
        binding.frameLayout.removeAllViews()
        linkSeat = null
    }


    //显示贡献值用户
    fun showContributions(contributions:ContributionsBean){
        // With no seat, or a seat without a uid, the avatars are left as they are.
        val linkSeat = this.linkSeat ?: return
        val uid = linkSeat.user_info?.uid ?: return
        val images = contributions.getAvatars(uid)
        if(images == null) {
            binding.imageView.visibility = GONE
            binding.firstDraweeView.visibility = GONE
            binding.secondDraweeView.visibility = GONE
            // The third avatar is INVISIBLE rather than GONE, so it still takes up its space.
            binding.thirdDraweeView.visibility = INVISIBLE
            return
        }
        // For example, two avatars make imageView, first and second visible, and third INVISIBLE.
        val size = images.size
        if(size > 0){
            binding.imageView.visibility = VISIBLE
            binding.firstDraweeView.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.firstDraweeView, images[0].toSmallImageUrl(),"link_contribute")
        }else{
            binding.imageView.visibility = GONE
            binding.firstDraweeView.visibility = GONE
        }
        if(size > 1){
            binding.secondDraweeView.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.secondDraweeView,images[1].toSmallImageUrl(),"link_contribute")
        }else{
            binding.secondDraweeView.visibility = GONE
        }
        if(size > 2){
            binding.thirdDraweeView.visibility = VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.thirdDraweeView,images[2].toSmallImageUrl(),"link_contribute")
        }else{
            binding.thirdDraweeView.visibility = INVISIBLE
        }
    }


    fun updateLinkSeat(linkSeat: LinkSeat?,myId:String) : Boolean{
        val old = this.linkSeat
        // True only if both the old and new seats are non-null with equal stream and uid; a null
        // on either side gives false.
        val isSame = if(old != null && linkSeat != null){
            TextUtils.equals(old.stream,linkSeat.stream)
                    && TextUtils.equals(old.user_info?.uid,linkSeat.user_info?.uid)
        }else{
            false
        }
        // isSame must be computed from the old seat before this overwrite.
        this.linkSeat = linkSeat
        // A null seat leaves muted and the icon's selected state unchanged.
        if (linkSeat != null) {
            this.muted = linkSeat.muted ?: false
            binding.fourthDraweeView.isSelected = muted
        }
        return isSame
    }

    //默认index
    private fun getViewIndex(): Int = 0


}
