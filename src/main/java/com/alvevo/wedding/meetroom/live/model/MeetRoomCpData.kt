/*
 * Pairs a left and a right link view into one value, so two instances with equal sides compare
 * equal and hash alike.
 */
package com.alvevo.wedding.meetroom.live.model

class MeetRoomCpData(val cpLeft: MeetRoomLinkViewData, val cpRight: MeetRoomLinkViewData) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is MeetRoomCpData){
            // Order matters: swapping the left and right views gives an unequal value.
            return this.cpLeft == other.cpLeft && this.cpRight == other.cpRight
        }
        return false
    }

    override fun hashCode(): Int {
        var result = cpLeft.hashCode()
        result = 31 * result + cpRight.hashCode()
        return result
    }

    override fun toString(): String {
        return "MeetRoomCpData(cpLeft=$cpLeft, cpRight=$cpRight)"
    }


}
