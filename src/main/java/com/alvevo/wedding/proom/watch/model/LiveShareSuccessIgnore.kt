/*
 * Accepts a share success flag and discards it without any effect.
 */
package com.alvevo.wedding.proom.watch.model

object LiveShareSuccessIgnore : ((Boolean) -> Unit) {

    override fun invoke(success: Boolean) {
    }
}
