/*
 * Opens a screen that hosts InteractMessageFragment in the container of its inflated layout, with
 * the top bar title taken from a string resource. start launches it. onCreate sets the content
 * first and then adds the fragment, but only on a fresh launch.
 */
package com.alvevo.wedding.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.ActivityInteractMessageBinding

/**
 * 消息-互动消息
 */
class InteractMessageActivity : BaseActivity() {
    private var binding: ActivityInteractMessageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInteractMessageBinding.inflate(layoutInflater)
        binding?.topBar?.setTitle(StringUtils.getString(com.alvevo.wedding.R.string.micoin_top_interact_message))
        setContentView(binding?.root)
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addMessageFragment()
        }
    }

    private fun addMessageFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val fragment = InteractMessageFragment()
        // If the binding or its container is null, the method returns before committing, so
        // nothing is added.
        ft.add(
            binding?.container?.id ?: return,
            fragment,
            "interact_message_fragment"
        )
        // This commit does not throw if state has already been saved, but the add is then lost if
        // the activity is later restored.
        ft.commitAllowingStateLoss()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, InteractMessageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
