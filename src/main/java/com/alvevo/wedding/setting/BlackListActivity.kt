/*
 * Shows the block-list screen: it sets a white, non-immersive bar, titles the top bar and places a
 * BlockListFragment in the container.
 */
package com.alvevo.wedding.setting

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.views.widget.TopBar
import com.alvevo.wedding.R
import com.alvevo.wedding.setting.view.BlockListFragment

/**
 * 黑名单页
 */
class BlackListActivity : BaseActivity() {
    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_black_list)

        val topBar = findViewById<TopBar>(R.id.topBar)
        topBar?.setTitle("黑名单")

        showBlockListFragment()
    }

    private fun showBlockListFragment() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Using replace with a fixed tag leaves only one fragment in the container even if this
        // runs again.
        transaction.replace(R.id.blockListContainer, BlockListFragment(), "block_list_fragment")
        // Commits even after state is saved, so the fragment is still shown if onCreate runs late.
        transaction.commitAllowingStateLoss()
    }
}
