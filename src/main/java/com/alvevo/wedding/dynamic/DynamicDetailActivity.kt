/*
 * Shows one dynamic by putting a DynamicDetailFragment, built from the relate id in the launch
 * intent, into the screen's container. start is the way in: it writes the id under the same key
 * that onCreate reads back.
 */
package com.alvevo.wedding.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alvevo.wedding.R
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.dynamic.ui.DynamicDetailFragment

/**
 * One dynamic with its likes and comments, shown by DynamicDetailFragment.
 */
class DynamicDetailActivity : SnackBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_detail)
        // Only on a first creation: after a recreation the fragment manager brings back the
        // fragment it already held, and replacing it would drop its state.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id rather than null.
            val relateId = intent.getStringExtra(ARG_RELATE_ID).orEmpty()
            supportFragmentManager.beginTransaction()
                .replace(R.id.dynamic_detail_container, DynamicDetailFragment.newInstance(relateId))
                .commit()
        }
    }

    companion object {
        private const val ARG_RELATE_ID = "relate_id"

        @JvmStatic
        fun start(context: Context, relateId: String) {
            val intent = Intent(context, DynamicDetailActivity::class.java)
            intent.putExtra(ARG_RELATE_ID, relateId)
            context.startActivity(intent)
        }
    }
}
