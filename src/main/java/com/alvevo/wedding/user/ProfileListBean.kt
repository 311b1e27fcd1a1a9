/*
 * Holds one page of profile uids, the more flag and the next offset; every field may be null.
 */
package com.alvevo.wedding.user

data class ProfileListBean(val more: Boolean?, val next: String?, val uid: List<String>?)
