/*
 * Shows the system message list as a full-screen activity. start launches it from any Context.
 * onCreate inflates the layout, titles the top bar and then adds a SystemMessageFragment2 into
 * frameLayout. A fragment tag check keeps that fragment to one copy per activity, including after
 * the activity is recreated.
 */
package com.alvevo.wedding.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivitySystemMessageBinding
import com.alvevo.wedding.message2.ui.SystemMessageFragment2

class SystemMessageActivity : SnackBarActivity() {

    private var binding: ActivitySystemMessageBinding? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SystemMessageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemMessageBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.topBar?.setTitle(StringUtils.getString(R.string.system_message))
        }
        addSystemMessageFragment()
    }

    private fun addSystemMessageFragment() {
        // After recreation the fragment manager restores the tagged fragment on its own, so adding
        // it again would stack a second copy in frameLayout.
        if (supportFragmentManager.findFragmentByTag("system_message_fragment") != null) return
        val transaction = supportFragmentManager.beginTransaction()
        val fragment =
            SystemMessageFragment2()
        // If the binding or frameLayout is missing, the method returns before the transaction is
        // committed, so nothing is added.
        transaction.add(binding?.frameLayout?.id ?: return, fragment, "system_message_fragment")
        transaction.commitAllowingStateLoss()
    }
}
