/*
 * Routes an Either result: a Failure posts a PageFailure, while a success is mapped by transform
 * and more into a PageList of the given type; setValue requires the main thread.
 */
@file:JvmName("RlwViewModelKt")

package com.bralefen.baseui.feed.rlw

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

fun <R, S> RlwViewModel<S>.pageEither(
    either: Either<Failure, R>,
    type: PageListType,
    transform: (R) -> List<S>,
    more: (R) -> Boolean
) {
    either.either({
        failureLiveData.setValue(PageFailure(type, it))
    }, {
        pageListLiveData.setValue(PageList(transform(it), more(it), type))
    })
}
