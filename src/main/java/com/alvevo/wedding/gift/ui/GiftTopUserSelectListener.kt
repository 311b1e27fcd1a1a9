/*
 * Receives the position and bean of a tapped top user.
 */
package com.alvevo.wedding.gift.ui

interface GiftTopUserSelectListener {
    fun onTopUserSelected(position: Int, topUserBean: GiftTopUserBean)
}
