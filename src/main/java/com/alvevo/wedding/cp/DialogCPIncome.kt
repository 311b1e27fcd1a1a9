/*
 * Shows a dialog-styled activity summarizing a CPIncomeBean passed as a Parcelable extra: avatar,
 * nickname, formatted duration, gift amount and tip amount. start() packs the bean into an intent.
 * onCreate and onNewIntent both call renderIncome, so a new intent delivered to a live instance
 * re-renders the screen with the new data.
 */
package com.alvevo.wedding.cp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.TimeUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.cp.model.CPIncomeBean
import com.alvevo.wedding.databinding.DialogCpIncomeBinding
import com.alvevo.wedding.user.UserManager

class DialogCPIncome : BaseDialogActivity() {
    /**
     * Inflated in onCreate before the first renderIncome, which later onNewIntent renders rely on.
     */
    private lateinit var binding: DialogCpIncomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCpIncomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        renderIncome()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Render the data of the newly delivered intent
        intent?.let { setIntent(it) }
        renderIncome()
    }

    private fun renderIncome() {
        // A missing extra or null bean leaves the views unchanged, but the close listener is still
        // set.
        if (intent.hasExtra("key_cp_income")) {
            val cpIncomeBean = intent.getParcelableExtra<CPIncomeBean>("key_cp_income")
            cpIncomeBean?.let {
                FrescoImageLoader.getInstance().loadImage(
                    binding.avatarImage,
                    it.avatar,
                    UserManager.getDefaultAvatar(it.isMale),
                    ""
                )
                binding.eighthValueText.text = it.nickname
                // A null duration leaves the previous duration text in place when re-rendering
                // after onNewIntent.
                it.dur?.let {
                    binding.fifthValueText.text = TimeUtils.formatClock(false, it)
                }
                binding.firstValueText.text = it.gift_amount
                binding.fourthValueText.text = it.tip_amount
            }
        }
        // Set on every render; each call replaces the earlier listener.
        binding.ninthValueText.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context, cpIncome: CPIncomeBean
        ) {
            val intent = Intent().also {
                it.setClass(context, DialogCPIncome::class.java)
                it.putExtra("key_cp_income", cpIncome)
            }
            context.startActivity(intent)
        }
    }
}
