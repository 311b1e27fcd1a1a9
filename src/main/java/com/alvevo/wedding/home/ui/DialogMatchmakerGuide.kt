package com.alvevo.wedding.home.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogMatchmakerGuideBinding

/**
 * Tells a user who may not start a live room yet how to become a matchmaker; the action closes it.
 */
class DialogMatchmakerGuide(context: Context) : Dialog(context, R.style.dialog) {
    private val binding = DialogMatchmakerGuideBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.firstText.setText(R.string.matchmaker_guide_first)
        binding.secondText.setText(R.string.matchmaker_guide_second)
        binding.actionText.setText(R.string.matchmaker_guide_action)
        binding.actionText.setOnClickListener { dismiss() }
    }
}
