/*
 * Wraps one match attempt's outcome for observers; successful results carry code 0.
 */
package com.alvevo.wedding.cp.model

data class CPMatchResult(
    val success:Boolean,
    val result:CPMatchBean?,
    val code:Int
)
