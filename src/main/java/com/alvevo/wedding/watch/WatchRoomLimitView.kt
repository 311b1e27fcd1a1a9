/*
 * A full-overlay notice for a live room that shows a limit message. For exclusive live types it
 * also shows an extra action that asks EnterLiveHelper to apply for exclusive entry. show
 * refreshes the text and the extra action on each call, while hide only makes the view invisible.
 */
package com.alvevo.wedding.watch

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.LayoutWatchRoomLimitBinding
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.utils.isExclusiveType

class WatchRoomLimitView constructor(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding = LayoutWatchRoomLimitBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The context must be an Activity; otherwise this cast throws while the view is being
     * constructed.
     */
    private val enterLiveHelper = EnterLiveHelper(context as Activity)

    init {
        setBackgroundResource(R.drawable.bg_room_limit)
        // An empty click listener makes the view clickable, so taps on the overlay are consumed
        // instead of reaching the views beneath it.
        setOnClickListener { }
    }

    fun hide() {
        isVisible = false
    }

    fun show(content: String?, liveInfoBean: LiveInfoBean?) {
        isVisible = true
        binding.firstTextView.text = content
        if(isExclusiveType(liveInfoBean?.live_type)) {
            binding.secondTextView.isVisible = true
            binding.secondTextView.setOnClickListener {
                enterLiveHelper.applyEnterExclusive(liveInfoBean!!)
            }
        } else {
            binding.secondTextView.isVisible = false
        }
    }
}
