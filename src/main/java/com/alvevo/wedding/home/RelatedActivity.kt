/*
 * Screen with two tabs, a recommended list and the invite-record list, held in a
 * RelatedPagerFragment. The is_invite extra, set by start, becomes the fromInvite flag passed to
 * the fragment.
 */
package com.alvevo.wedding.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.bralefen.baseui.immerse.ImmerseConfig
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.home.ui.RelatedPagerFragment

class RelatedActivity : SnackBarActivity() {

    /**
     * Passed to RelatedPagerFragment.newInstance: 1 when opened with is_invite true, otherwise 0.
     */
    private var fromInvite: Int = 0

    override fun getImmerseConfig(): ImmerseConfig? {
        return ImmerseConfig(false, true, Color.WHITE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_related)
        
        val intent = intent
        // The safe call makes this nullable, so the check below compares with true rather than
        // testing it directly.
        val isInvite: Boolean? = intent?.getBooleanExtra("is_invite", false)
        if (isInvite == true) {
            fromInvite = 1
        }
        
        addPagerFragment()
    }

    private fun addPagerFragment() {

        val transaction = supportFragmentManager.beginTransaction()

        val tabList = arrayListOf<String>()

        tabList.add("适合你的")
        tabList.add("邀请记录")

        val relatedPagerFragment = RelatedPagerFragment.newInstance(tabList, fromInvite)

        // R.id.nw_layout in activity_related holds the pager; the tag lets the fragment be found
        // again by "relate_fragment".
        transaction.add(R.id.nw_layout, relatedPagerFragment, "relate_fragment")
        // Commits even if the activity state is already saved, at the risk of losing this
        // transaction on restore.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        fun start(context: Context, isInvite: Boolean) {
            val intent = Intent()
            intent.setClass(context, RelatedActivity::class.java)
            intent.putExtra("is_invite", isInvite)
            context.startActivity(intent)
        }
    }
}
