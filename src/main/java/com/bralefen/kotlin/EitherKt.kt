/*
 * Chains Either results: a Left passes through unchanged and a Right feeds the next step. Also
 * runs two use cases and hands both results to one callback.
 */
@file:JvmName("EitherKt")

package com.bralefen.kotlin

fun <A, B, C> ((A) -> B).c(f: (B) -> C) = { a: A -> f(this(a)) }

fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> {
    return when (this) {
        is Either.Left -> Either.Left(a)
        is Either.Right -> fn(b)
    }
}

/**
 * c composes fn with wrapping in Right, so map reuses flatMap's Left handling.
 */
fun <T, L, R> Either<L, R>.map(fn: (R) -> T) = flatMap(fn.c { t -> Either.Right(t) })

fun <P1, R1: Any, P2, R2: Any> doubleUseCase(
        params_1: P1,
        case1: UseCase<R1, P1>,
        params_2: P2,
        case2: UseCase<R2, P2>,
        onResult: (Either<Failure, R1>, Either<Failure, R2>) -> Unit
) {
    var either1: Either<Failure, R1>? = null
    var either2: Either<Failure, R2>? = null

    // Each callback stores its result and calls onResult only if the other result is already
    // stored, so onResult runs from whichever callback arrives second.
    case1.run(params_1) {
        either1 = it
        either2?.apply { onResult(it, this) }
    }

    case2.run(params_2) {
        either2 = it
        either1?.apply { onResult(this, it) }
    }
}
