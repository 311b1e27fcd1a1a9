/*
 * Hosts an account log-off flow: on creation it asks LogoffViewModel to show its notice fragment.
 * Back presses go to the view model first; default handling runs only if the view model declines.
 */
package com.alvevo.wedding.setting

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bralefen.baseui.base.BaseActivity
import com.alvevo.wedding.R
import com.alvevo.wedding.setting.model.LogoffViewModel

class LogoffActivity : BaseActivity() {

    private lateinit var viewModel: LogoffViewModel

    private fun showNoticeFragment() {
        viewModel.showFragment(
            supportFragmentManager,
            viewModel.noticeFragment,
            "notice_frag"
        )
    }

    override fun onBackPressed() {
        // A true result means the view model consumed the press, so default handling, which may
        // finish the activity, is skipped.
        if (viewModel.handleBack(supportFragmentManager)) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(LogoffViewModel::class.java)
        setContentView(R.layout.activity_logoff)

        showNoticeFragment()
    }
}
