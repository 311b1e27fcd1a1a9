/*
 * Handler that takes the failure code and message on LiveShareCallback's failure branch.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.kotlin.Failure

object LiveShareCallbackFailure : (Failure.FailureCodeMsg) -> Unit by ({

})
