/*
 * Pairs the submitted parameter map with the resulting update outcome.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

data class UpdateAccountSelectionResult(val params: Map<String, Any>,val either: Either<Failure, UserDetailBean>)
