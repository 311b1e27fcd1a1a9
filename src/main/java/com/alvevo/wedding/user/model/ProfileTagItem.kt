/*
 * Holds tag text, its selected and normal styles, and a mutable select flag.
 */
package com.alvevo.wedding.user.model

data class ProfileTagItem(val text:String,val selectStyle:ProfileTagStyle,val normalStyle:ProfileTagStyle,var select:Boolean)
