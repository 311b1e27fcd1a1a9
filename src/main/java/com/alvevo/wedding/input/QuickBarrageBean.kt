package com.alvevo.wedding.input

/**
 * Barrage phrase list; isValid needs a non-null, non-empty list.
 */
data class QuickBarrageBean(val barrages: List<String>?) {

    fun isValid(): Boolean {
        return (barrages?.size ?: 0) > 0
    }
}
