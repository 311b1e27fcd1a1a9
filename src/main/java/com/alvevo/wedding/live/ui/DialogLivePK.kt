/*
 * Shows a fixed-size dialog in which the right avatar or the score text passes the current started
 * flag to the listener and then closes, while the left avatar or the name reports a cancel and
 * leaves the dialog open.
 */
package com.alvevo.wedding.live.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogLivePkBinding

class DialogLivePK(context: Context) :
        Dialog(context, R.style.JiaYuanDialogTheme) {

    private val binding: DialogLivePkBinding = DialogLivePkBinding.inflate(LayoutInflater.from(context))

    var listener: DialogLivePKListener? = null

    /**
     * Setting this flag also rewrites the score text, so a change after showing updates the label;
     * both switch handlers pass its value unchanged to onPKSwitched.
     */
    var started = true
        set(value) {
            field = value
            if (value) {
                binding.scoreText.text = "开启PK"
            } else {
                binding.scoreText.text = "结束PK"
            }
        }

    init {
        setContentView(binding.root)

        binding.rightAvatar.setOnClickListener {
            listener?.onPKSwitched(started)
            dismiss()
        }
        binding.scoreText.setOnClickListener {
            listener?.onPKSwitched(started)
            dismiss()
        }
        binding.leftAvatar.setOnClickListener {
            listener?.onPKCancelled()
        }
        binding.leftName.setOnClickListener {
            listener?.onPKCancelled()
        }
    }

    override fun onStart() {
        super.onStart()

        // Padding is cleared before sizing so the 311 by 220 dp window is filled by the inflated
        // layout alone.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.width = DisplayUtils.dpToPx(311f)
        wlp?.height = DisplayUtils.dpToPx(220f)
        window?.attributes = wlp
    }
}
