/*
 * Shows an end-of-session summary as a dialog-styled activity, reading a duration string and a
 * cost number from intent extras. start packs both extras. onCreate and onNewIntent both pass the
 * current intent through bindIntentExtras, so relaunching onto an existing instance refreshes the
 * texts.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogExclusiveFinishBinding

class DialogExclusiveFinish : BaseDialogActivity() {

    private lateinit var binding: DialogExclusiveFinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogExclusiveFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindIntentExtras()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes bindIntentExtras read the new extras instead of those
        // from the first launch.
        setIntent(intent)
        bindIntentExtras()
    }

    private fun bindIntentExtras() {
        // Each text is set only when its extra is present; otherwise the layout's existing text
        // stays.
        if (intent.hasExtra(KEY_LINK_TIME)) {
            val time = intent.getStringExtra(KEY_LINK_TIME)
            binding.firstText.text = "相亲时长：$time"
        }
        if (intent.hasExtra(KEY_LINK_COSE)) {
            val number = intent.getLongExtra(KEY_LINK_COSE, 0)
            binding.secondText.text = "消费：${number}喜糖"
        }
        binding.thirdText.setOnClickListener {
            finish()
        }
    }

    companion object {

        private const val KEY_LINK_TIME = "key_link_time"
        private const val KEY_LINK_COSE = "key_link_cose"

        fun start(context: Context, time: String, cose: Long) {
            val intent = Intent()
            intent.setClass(context, DialogExclusiveFinish::class.java)
            intent.putExtra(KEY_LINK_TIME, time)
            intent.putExtra(KEY_LINK_COSE, cose)
            context.startActivity(intent)
        }
    }
}
