/*
 * Shows a bottom sheet with two fixed-width action items; each click forwards to a
 * PartyMoreListener callback and then closes the dialog. The content view is built and wired in
 * init, and onStart then stretches the window to full width at the bottom with no dim, because
 * window attributes take effect once the dialog is being shown.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogPartyMoreBinding

class DialogPartyMore(
    context: Activity,
    private val soundEnabled: Boolean,
    val listener: PartyMoreListener
) : Dialog(context, R.style.BottomDialog) {

    /**
     * Each item takes a fifth of the shorter screen side, e.g. 1080 px gives 216 px, so the width
     * is the same in portrait and landscape.
     */
    private val itemWidth: Int = DisplayUtils.getMinScreenSide() / 5
    private val binding: DialogPartyMoreBinding = DialogPartyMoreBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        initItems()
    }

    private fun initItems() {
        binding.micItem.apply {
            layoutParams.width = itemWidth
            setItem(R.drawable.dialog_meetroom_more_item_mic, "下麦")
            setOnClickListener {
                listener.onMoreSettings()
                dismiss()
            }
        }
        binding.soundItem.apply {
            layoutParams.width = itemWidth
            if (soundEnabled) {
                setItem(R.drawable.dialog_meetroom_more_item_invite, "开启声音")
            } else {
                setItem(R.drawable.dialog_meetroom_more_item_sound, "关闭声音")
            }
            setOnClickListener {
                listener.onMoreInvite()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Full width, wrapped height, anchored to the bottom of the screen
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0f)
        window?.attributes = lp
    }
}
