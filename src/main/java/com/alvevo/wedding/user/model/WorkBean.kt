/*
 * Wraps one list of WorkItemBean entries under the work field.
 */
package com.alvevo.wedding.user.model

data class WorkBean(
    val work: List<WorkItemBean>
)
