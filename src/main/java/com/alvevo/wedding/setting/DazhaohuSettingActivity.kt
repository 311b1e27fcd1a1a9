/*
 * Hosts the settings screen: onCreate sets the layout and then places a new
 * DazhaohuSettingFragment in layout_container under a fixed tag.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.setting.view.DazhaohuSettingFragment

class DazhaohuSettingActivity : SnackBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dazhaohu_setting)
        addSettingFragment()
    }

    private fun addSettingFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.layout_container,
            DazhaohuSettingFragment.newInstance(),
            "dazhaohu_setting_fragment"
        )
        // Unlike commit, this call doesn't throw if the state is already saved, but the added
        // fragment may then be lost.
        transaction.commitAllowingStateLoss()
    }
}
