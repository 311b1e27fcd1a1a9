/*
 * Holds the first-charge check result together with its introduce and result pictures.
 */
package com.alvevo.wedding.wallet.model

import android.text.TextUtils

data class FirstChargeCheckBean(
    val is_first_charge: Boolean?,
    val introduce_pic: IntroducePicBean?,
    val result_pic: ResultPicBean?
) {
    /**
     * True only when both picture beans are present and all four tap_pic fields are non-empty; a
     * null bean fails its checks because TextUtils.isEmpty treats null as empty.
     */
    val isPicValid: Boolean
        get() = !TextUtils.isEmpty(introduce_pic?.tap_pic_six)
                && !TextUtils.isEmpty(introduce_pic?.tap_pic_thirty)
                && !TextUtils.isEmpty(result_pic?.tap_pic_six)
                && !TextUtils.isEmpty(result_pic?.tap_pic_thirty)
}
