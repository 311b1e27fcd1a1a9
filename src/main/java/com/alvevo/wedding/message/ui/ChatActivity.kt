/*
 * Opens a chat screen only when the intent carries a ChatInfo2 under "chatInfo", and finishes at
 * once otherwise. It closes when the activity-scoped ChatActivityViewModel's scrollToBottom turns
 * true. The whole set of intent extras is handed to a ChatFragment.
 */
package com.alvevo.wedding.message.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.message.model.ChatActivityViewModel

/**
 * Full-screen chat with one user: hosts a ChatFragment with the "chatInfo" extra. The title bar's
 * back button sets scrollToBottom, which closes the screen.
 */
class ChatActivity : SnackBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Checked before the view model and fragment are set up, so a missing extra leaves nothing
        // attached.
        if (intent.getParcelableExtra<com.alvevo.wedding.message.model.ChatInfo2>("chatInfo") == null) {
            finish()
            return
        }
        val viewModel = ViewModelProviders.of(this).get(ChatActivityViewModel::class.java)
        // The value is a nullable Boolean, so both null and false keep the screen open.
        viewModel.scrollToBottom.observe(this, Observer { close ->
            if (close == true) finish()
        })
        // After recreation the fragment manager restores the existing fragment, and adding one
        // here again would stack a second.
        if (savedInstanceState == null) {
            val fragment = ChatFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(R.id.chat_container, fragment, "im_chat_fragment")
                .commitAllowingStateLoss()
        }
    }
}
