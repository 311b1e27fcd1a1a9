/*
 * Shows the RechargeActivity screen as a dimmed bottom sheet instead of full screen. Before the
 * superclass's onCreate runs, it removes the title bar, dims the screen behind by 0.3, sets a
 * fixed window height with bottom gravity and sets a slide animation. The height and the close
 * control depend on whether a non-empty "title" extra was passed. The companion has three entry
 * points: one that can redirect to FirstRechargeActivity, one that asks for a result with request
 * code 2001, and one that always opens this sheet.
 */
package com.alvevo.wedding.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R

class HalfRechargeActivity : RechargeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to be called before any content is added, so all window setup
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.setDimAmount(0.3f)
        //设置ACTIVITY全屏
        val title = intent.getStringExtra("title")

        // TextUtils.isEmpty treats null and "" the same, so a missing title extra gives the
        // untitled layout.
        val hasTitle = !TextUtils.isEmpty(title)
        val attributes = window.attributes
        if (hasTitle)
            // The titled sheet is 430dp tall and the untitled one is 388dp, which leaves 42dp for
            // the top bar.
            attributes.height = DisplayUtils.dpToPx(430f)
        else
            attributes.height = DisplayUtils.dpToPx(388f)

        attributes.gravity = Gravity.BOTTOM
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out)
        super.onCreate(savedInstanceState)


        // With a title, the top bar shows the title and a close icon. Without one, the top bar is
        // hidden and parentImage acts as the close button.
        if(hasTitle){
            binding.rechargeTopBar.initLayout()

            binding.rechargeTopBar.setTitle(title)
            binding.rechargeTopBar.setLeftIcon(R.drawable.icon_close_chat)
            binding.rechargeTopBar.setLeftClickListener(View.OnClickListener { finish() })
            binding.parentImage.visibility = View.GONE
        }else{
            binding.rechargeTopBar.visibility = View.GONE
            binding.parentImage.visibility = View.VISIBLE
            binding.parentImage.setImageResource(R.drawable.icon_close_chat)
            binding.parentImage.setOnClickListener(View.OnClickListener { finish() })
        }
        binding.root.setBackgroundResource(R.drawable.bg_rectangle_top_corner_ffffff_10)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    companion object {
        fun startFromContext(context: Context, from: String, title: String) {
            // The redirect happens only when from is non-empty and isFirstRechargeShown() is true,
            // and title is not passed on in that case.
            if (!TextUtils.isEmpty(from)) {
                if (FirstRechargeActivity.isFirstRechargeShown()) {
                    FirstRechargeActivity.start(context, from)
                    return
                }
            }
            val intent = Intent(context, HalfRechargeActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        fun startForResult(context: Activity, from: String, title: String) {
            val intent = Intent(context, HalfRechargeActivity::class.java)
            // The caller must match request code 2001 in onActivityResult to receive this sheet's
            // result.
            intent.putExtra("req_for_result", true)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            context.startActivityForResult(intent, 2001)
        }

        /**
         * Unlike startFromContext, this skips the first-recharge check.
         */
        fun startDirect(context: Context, from: String, title: String) {
            val intent = Intent(context, HalfRechargeActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
