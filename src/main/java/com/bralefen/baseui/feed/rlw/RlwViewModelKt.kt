@file:JvmName("RlwViewModelKt")

package com.bralefen.baseui.feed.rlw

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

fun <R, S> RlwViewModel<S>.pageEither(
    either: Either<Failure, R>,
    type: PageListType,
    map: (R) -> List<S>,
    more: (R) -> Boolean
) {
    // A failure goes to failureLiveData and a result to pageListLiveData. setValue must run on the
    // main thread.
    either.either({
        failureLiveData.value = PageFailure(type, it)
    }, {
        pageListLiveData.value = PageList(map(it), more(it), type)
    })
}
