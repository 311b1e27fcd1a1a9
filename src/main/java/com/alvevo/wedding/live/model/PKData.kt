/*
 * Copies combo values from the previous PK info onto the new one, matching the two sides by the
 * old red anchor's uid.
 */
package com.alvevo.wedding.live.model

import android.text.TextUtils

/**
 * 给新的PK信息传递之前的combo
 */
fun carryOverCombo(oldInfo: PKInfoBean, newInfo: PKInfoBean) {
    val oldRed = oldInfo.detail?.red_anchor
    val oldBlue = oldInfo.detail?.blue_anchor

    val newRed = newInfo.detail?.red_anchor
    val newBlue = newInfo.detail?.blue_anchor

    // TextUtils.equals treats two null uids as equal, so when both red uids are missing, this
    // same-side branch runs.
    if (TextUtils.equals(oldRed?.uid, newRed?.uid)) {
        newRed?.combo = oldRed?.combo
        newBlue?.combo = oldBlue?.combo
    } else if (TextUtils.equals(oldRed?.uid, newBlue?.uid)) {
        newBlue?.combo = oldRed?.combo
        newRed?.combo = oldBlue?.combo
    }
}
