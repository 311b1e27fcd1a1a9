/*
 * Holds one of two values, a Left or a Right; either applies whichever function matches the held
 * side, and isLeft and isRight report that side.
 */
package com.bralefen.kotlin

sealed class Either<out L, out R> {

    fun <T> either(fnL: (L) -> T, fnR: (R) -> T): T {
        return when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }
    }

    val isLeft get() = this is Left

    val isRight get() = this is Right

    fun <L> left(a: L) = Left(a)

    fun <R> right(b: R) = Right(b)

    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

}
