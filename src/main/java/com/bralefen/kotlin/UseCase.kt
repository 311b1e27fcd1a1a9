/*
 * Base for operations that take parameters and report an Either of Failure or a non-null result
 * through a callback; None is an empty nested class.
 */
package com.bralefen.kotlin

abstract class UseCase<out Type, in Params> where Type : Any {

    abstract fun run(params: Params, onResult: (Either<Failure, Type>) -> Unit)

    class None
}
