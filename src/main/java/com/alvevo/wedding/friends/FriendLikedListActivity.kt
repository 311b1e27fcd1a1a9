/*
 * Hosts a screen with a titled top bar above a container filled with FriendLikedListFragment.
 * Callers open it through start, and onCreate sets the layout and title, then adds the fragment.
 */
package com.alvevo.wedding.friends

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.baseui.views.widget.TopBar
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity

class FriendLikedListActivity : SnackBarActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FriendLikedListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_friend_liked_list)
        findViewById<TopBar>(R.id.top_bar)?.setTitle(StringUtils.getString(R.string.friend_liked_list))
        addFragment()
    }

    private fun addFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment gets empty strings for both arguments and is added under the tag
        // "friends_fragment" in the container view.
        transaction.add(R.id.container, FriendLikedListFragment.newInstance("", ""), "friends_fragment")
        transaction.commit()
    }
}
