/*
 * Per-uid avatar lists and totals; each getter returns null for a uid its map lacks.
 */
package com.alvevo.wedding.contribution.model

data class ContributionsBean(
    val users: Map<String, List<String>>,
    val totals: Map<String, Long>
) {

    fun getAvatars(uid: String): List<String>? {
        return users[uid]
    }

    fun getTotal(uid: String): Long? {
        return totals[uid]
    }

}
