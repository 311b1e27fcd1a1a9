/*
 * Pairs an action type code with the title shown on its button.
 */
package com.alvevo.wedding.base

data class WDActionBean (val type :Int, val title:String)
