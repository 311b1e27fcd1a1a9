/*
 * Handles the fetch of share content: a failure toasts its message, while the content goes to a
 * new StartShareContentHandler that reads this handler's model and activity.
 */
package com.alvevo.wedding.live.model

import android.app.Activity
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.share.ShareContentBean

class StartShareHandler(val model: LiveViewModel, val activity: Activity) {
    operator fun invoke(it: Either<Failure.FailureCodeMsg, ShareContentBean>) {
        it.either(
            StartShareFailureToast::showFailureToast,
            StartShareContentHandler(this)::shareToPlatform
        )
    }
}
