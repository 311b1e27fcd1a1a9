/*
 * Maps each badge kind to its string and background resources. The unspecified kind holds 0 for
 * both, which is not a valid resource id. The grand kinds reuse the plain backgrounds.
 */
package com.bralefen.baseui.views.widget

import com.bralefen.baseui.R

/**
 * Master and apprentice badges; a user's prentice value is the ordinal.
 */
enum class PrenticeType(private val textRes: Int, private val backgroundRes: Int) {
    PRENTICE_TYPE_UNSPECIFIED(0, 0),
    PRENTICE_TYPE_MASTER(R.string.prentice_master, R.drawable.prentice_master_bg),
    PRENTICE_TYPE_PRENTICE(R.string.prentice_prentice, R.drawable.prentice_prentice_bg),
    PRENTICE_TYPE_GRAND_MASTER(R.string.prentice_grand_master, R.drawable.prentice_master_bg),
    PRENTICE_TYPE_GRAND_PRENTICE(R.string.prentice_grand_prentice, R.drawable.prentice_prentice_bg);

    fun text(): Int = textRes

    fun backgroundDrawable(): Int = backgroundRes
}
