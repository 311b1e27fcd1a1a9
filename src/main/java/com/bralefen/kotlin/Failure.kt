/*
 * Defines a closed set of failure values that results carry on their Left side, and some variants
 * hold a message or code that their toString includes. ComposeFailure gathers the failures from
 * several Either results into one list and drops the Right values.
 */
package com.bralefen.kotlin

sealed class Failure {
    class NetworkConnection : Failure()
    object NoNetWorkFailure : Failure()

    class ServerError : Failure() {
        override fun toString(): String {
            return "ServerError"
        }
    }

    class JsonParseError(val msg: String) : Failure() {
        override fun toString(): String {
            return "JsonParseError:$msg"
        }
    }

    class IOFailure(val msg: String) : Failure() {
        override fun toString(): String {
            return "IOFailure :$msg"
        }
    }

    /** * Extend this class for feature specific failures.*/
    abstract class FeatureFailure : Failure()

    class MsgFailure(val msg: String?) : Failure()
    class FailureCodeMsg(val code: Int, val message: String?) : Failure()

    // Collects the failures of all Left results
    class ComposeFailure(vararg eithers: Either<Failure, Any>) : Failure() {
        val failureList: List<Failure>

        init {
            // Left results keep their argument order, and an input that is all Right gives an
            // empty list.
            this.failureList = eithers.filterIsInstance<Either.Left<Failure>>().map { it.a }
        }
    }


}
