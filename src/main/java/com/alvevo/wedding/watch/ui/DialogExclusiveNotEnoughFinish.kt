/*
 * Shows a session summary with a route to recharging, reading a duration string and a cost number
 * from intent extras. start packs the extras, and onCreate and onNewIntent both bind them. One
 * button just closes the screen. The other opens HalfRechargeActivity with a fixed source tag and
 * a title from resources, then closes this screen.
 */
package com.alvevo.wedding.watch.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alvevo.wedding.R
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.DialogExclusiveNotEnoughFinishBinding
import com.alvevo.wedding.wallet.HalfRechargeActivity

class DialogExclusiveNotEnoughFinish : BaseDialogActivity() {

    private lateinit var binding: DialogExclusiveNotEnoughFinishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogExclusiveNotEnoughFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindIntentExtras()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent pointing at the newest launch, so the rebinding below shows its values.
        setIntent(intent)
        bindIntentExtras()
    }

    private fun bindIntentExtras() {
        if (intent.hasExtra(KEY_LINK_TIME)) {
            val time = intent.getStringExtra(KEY_LINK_TIME)
            binding.secondText.text = "相亲时长：$time"
        }
        if (intent.hasExtra(KEY_LINK_COSE)) {
            // The 0 default is used only if the extra holds a value that is not a Long, since its
            // presence was checked above.
            val number = intent.getLongExtra(KEY_LINK_COSE, 0)
            binding.thirdText.text = "消费：${number}喜糖"
        }
        binding.firstText.setOnClickListener {
            finish()
        }
        binding.fourthText.setOnClickListener {
            val title = StringUtils.getString(R.string.recharge_title_exclusive)
            // The recharge screen is started with this activity as its context, before finish
            // closes this one.
            HalfRechargeActivity.startFromContext(this@DialogExclusiveNotEnoughFinish, "invest_3ren_zhuanshu", title)
            finish()
        }
    }

    companion object {

        private const val KEY_LINK_TIME = "key_link_time"
        private const val KEY_LINK_COSE = "key_link_cose"

        fun start(context: Context, time: String, cose: Long) {
            val intent = Intent()
            intent.setClass(context, DialogExclusiveNotEnoughFinish::class.java)
            intent.putExtra(KEY_LINK_TIME, time)
            intent.putExtra(KEY_LINK_COSE, cose)
            context.startActivity(intent)
        }
    }
}
