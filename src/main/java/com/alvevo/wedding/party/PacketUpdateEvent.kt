/*
 * Carries the group id, packet id and new status of a packet.
 */
package com.alvevo.wedding.party

data class PacketUpdateEvent(val groupId: String, val packetId: String, val status: Int)
