/*
 * Hosts the friends screen. It sets a container layout and, only on a fresh start, adds a
 * FriendFragment tagged "friends_fragment", titled with the friend-list and my-group strings.
 */
package com.alvevo.wedding.friends

import android.os.Bundle
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity

class FriendListActivity : SnackBarActivity() {
    private fun addFriendsFragment() {
        supportFragmentManager.run {
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved, rather than throwing.
            beginTransaction().add(
                R.id.contentLayout,
                FriendFragment.newInstance(
                    arrayListOf(
                        StringUtils.getString(R.string.TEXT_FRIEND_LIST),
                        StringUtils.getString(R.string.TEXT_MY_GROUP)
                    )
                ),
                "friends_fragment"
            ).commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends_list)

        // Skipped on recreation, because the fragment manager restores the earlier fragment and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            addFriendsFragment()
        }
    }
    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object

}
