/*
 * Service contract that delivers an Either result through a callback instead of returning it.
 */
package com.bralefen.kotlin

interface GetService<in P, out E> {
    fun run(params: P, onResult: (Either<Failure, E>) -> Unit)
}
