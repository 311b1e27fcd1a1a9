/*
 * Shows the blind date history screen. It inflates its layout, sets the title, makes the left
 * top-bar button finish the screen, and places a BlindDateHistoryListFragment in the content
 * container. start is the entry point from another screen.
 */
package com.alvevo.wedding.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityBlindDateHistoryBinding

/**
 * Full-screen host for the blind date history list.
 */
class BlindDateHistoryListActivity : SnackBarActivity() {

    private var binding: ActivityBlindDateHistoryBinding? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BlindDateHistoryListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBlindDateHistoryBinding.inflate(layoutInflater, null, false)
        this.binding = binding
        setContentView(binding.root)
        binding.topBar.setTitle(StringUtils.getString(R.string.blind_date_history_title))
        binding.topBar.setLeftClickListener { finish() }
        // Runs on every onCreate, so after recreation a new fragment replaces the one the fragment
        // manager restored in this container.
        supportFragmentManager.beginTransaction()
            .replace(binding.contentLayout.id, BlindDateHistoryListFragment.newInstance("", ""), "im_blinddate_history_fragment")
            .commitAllowingStateLoss()
    }
}
