/*
 * Event carrying the url of the active popup that a higher-priority popup is replacing.
 */
package com.alvevo.wedding.popup

data class CloseActivePopup(val url: String?)
