/*
 * Groups a game's paired seats, its lone seats and optional next-step text, with value equality
 * over all three. removeInvalidSingleData prunes seatless entries from the list in place.
 */
package com.alvevo.wedding.meetroom.live.model

class MeetRoomGameData(val cpData: ArrayList<MeetRoomCpData>, val singleData: ArrayList<MeetRoomLinkViewData>, var nextText: String?) {

    fun removeInvalidSingleData() {
        // Collects the entries first and removes them afterwards, because removing inside forEach
        // would throw ConcurrentModificationException.
        val invalidData = ArrayList<MeetRoomLinkViewData>()
        singleData.forEach {
            if (it.seat == null) invalidData.add(it)
        }
        if (invalidData.size > 0) singleData.removeAll(invalidData)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MeetRoomGameData) {
            // List equality compares elements in order through their own equals.
            return this.cpData == other.cpData && this.singleData == other.singleData && this.nextText == other.nextText
        }
        return false
    }

    override fun hashCode(): Int {
        var result = cpData.hashCode()
        result = 31 * result + singleData.hashCode()
        result = 31 * result + (nextText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MeetRoomGameData(cpData=$cpData, singleData=$singleData, nextText=$nextText)"
    }


}
