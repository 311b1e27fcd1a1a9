/*
 * Shows a dialog-style screen after a first recharge, picking its image from an integer "type"
 * extra that start puts on the intent. A type of 1 loads one local picture from
 * FirstRechargeActivity, and any other value loads the other.
 */
package com.alvevo.wedding.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.databinding.ActivityFirstRechargeResultBinding

class FirstRechargeResultActivity : BaseDialogActivity() {
    private lateinit var binding: ActivityFirstRechargeResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFirstRechargeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra and an explicit 0 both give 0, so both reach the else branch below.
        val type = if (intent.hasExtra("type")) intent.getIntExtra("type", 0) else 0
        if (type == 1) {
            FrescoImageLoader.getInstance().loadImage(binding.image, FirstRechargeActivity.getLocalPicThirty2(), "")
        } else {
            FrescoImageLoader.getInstance().loadImage(binding.image, FirstRechargeActivity.getLocalPicSix2(), "")
        }
        // Tapping the close icon is the only close action set up here.
        binding.mine.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Any int can be passed, but only 1 changes the image shown.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, FirstRechargeResultActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
