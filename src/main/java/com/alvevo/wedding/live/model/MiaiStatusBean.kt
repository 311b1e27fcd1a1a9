/*
 * Status values, each carrying an explicit integer from 0 to 3, with unspecified as 0.
 */
package com.alvevo.wedding.live.model

enum class MiaiStatusBean(val value: Int) {
    MIAI_STATUS_UNSPECIFIED(0),
    MIAI_STATUS_QUEUING(1),
    MIAI_STATUS_WAITING(2),
    MIAI_STATUS_MEETING(3), ;
}
