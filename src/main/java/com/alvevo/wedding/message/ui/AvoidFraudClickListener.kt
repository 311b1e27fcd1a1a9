/*
 * Shared click listener that ignores the clicked view and opens the H5 page at
 * H5UrlConstants.AVOID_FRAUD_TIPS through JumpUtils.H5Inner, passing the current uid and turning
 * sharing off.
 */
package com.alvevo.wedding.message.ui

import android.view.View
import com.bralefen.constants.H5UrlConstants
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils

internal object AvoidFraudClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = H5UrlConstants.AVOID_FRAUD_TIPS
        JumpUtils.H5Inner.forUrl(url).setUserId(UserUtils.getUid()).setShare(false).open()
    }
}
