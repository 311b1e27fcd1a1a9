/*
 * Shows a security center screen with one entry, which opens LogoffActivity. The activity
 * registers itself as the click listener and picks the action by view id in onClick.
 */
package com.alvevo.wedding.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.ActivitySecurityCenterBinding

class SecurityCenterActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySecurityCenterBinding

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.topBar.setTitle("安全中心")
        // This item is the only view given the activity as its listener, so it is the only id
        // onClick has to handle.
        binding.settingItemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.setting_item_view -> {
                startActivity(Intent(this, LogoffActivity::class.java))
            }
        }
    }
}
