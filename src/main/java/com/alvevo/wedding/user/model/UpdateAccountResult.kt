/*
 * Pairs the updated account key and value with the update outcome.
 */
package com.alvevo.wedding.user.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

data class UpdateAccountResult(val key: String, val value: Any,val either: Either<Failure, UserDetailBean>)
