/*
 * Takes the Boolean live-share outcome and forwards it to onShareResult.
 */
package com.alvevo.wedding.yule.watch.model

object LiveShareCallbackResult : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        onShareResult(success)
    }

    fun onShareResult(success:Boolean){

    }

}
