/*
 * Builds and sends analytics events for live-room link invites and link results. Each report
 * function fills a HashMap with the anchor id when present and a value string chosen from the room
 * type. Invite events also get a source tag from putInviteSource. The map is then passed to
 * EventManager.reportEventMap under a fixed event name. A type that matches no branch leaves value
 * out. The functions keep no state and can be called in any order.
 */
package com.alvevo.wedding.watch

import com.bralefen.utils.UserUtils
import com.alvevo.wedding.live.model.LinkInviteSource
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.statistics.EventManager
import java.util.HashMap

/**
 * Agree event for an in-room invite, and the only invite report here that also carries rec_from.
 * Exclusive and group types have no branch, so their map holds only anchor, rec_from and source.
 * Example: type MULTIPLE with anchor "a1" and the system source gives anchor=a1,
 * value=seven_jiaoyou_liveroom_inside and source=system.
 */
fun reportAgreeInvite(type: Int, inviteSource: Int?, anchorId: String?, recFrom: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    // The plain and encrypted multi types map to the same value; the angel multi type has its own.
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_invite_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    recFrom?.let {
        map["rec_from"] = it
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("agree_livingroom_invite_popup", map)
}

/**
 * Takes the value already chosen by the caller. No type mapping and no source tag are added.
 */
fun reportLigatureApply(value: String, recFrom: String?) {
    val map = HashMap<String, String>()
    map["value"] = value
    recFrom?.let {
        map["rec_from"] = it
    }
    EventManager.reportEventMap("livingroom_ligature_applyfor", map)
}

/**
 * Same type mapping as reportAgreeInvite, but without rec_from.
 */
fun reportCloseInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_invite_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("close_livingroom_invite_popup", map)
}

/**
 * Unlike the in-room reports, this mapping covers the two exclusive types and drops the _inside
 * suffix.
 */
fun reportMaidanInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_invite"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["value"] = "exclusive_liveroom_invite"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
        map["value"] = "voice_liveroom_invite"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("maidan_invite_popup", map)
}

/**
 * Normal and exclusive values name the close action. Multi, angel, meet and yule reuse the values
 * of reportMaidanInvite, so only the event name tells those apart.
 */
fun reportCloseMaidanInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "close_common_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["value"] = "close_exclusive_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
        map["value"] = "close_voice_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("close_maidan_invite_popup", map)
}

/**
 * There are no exclusive branches here, so exclusive types send no value.
 */
fun reportMaidanInviteEnter(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "enter_common_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("maidan_invite_popup_enter", map)
}

/**
 * Normal and exclusive types map to ligature values; the other types reuse the plain room values.
 */
fun reportMaidanLigature(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_ligature"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["value"] = "exclusive_liveroom_ligature"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
        map["value"] = "voice_liveroom_ligature"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("maidan_invite_popup_ligature", map)
}

/**
 * Same layout as reportCloseMaidanInvite, with a zhudong_ prefix on the normal and exclusive
 * values.
 */
fun reportZhudongCloseMaidanInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "zhudong_close_common_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["value"] = "zhudong_close_exclusive_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
        map["value"] = "zhudong_close_voice_invite_popup"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("zhudong_close_maidan_invite_popup", map)
}

/**
 * Keyed differently from the invite reports. It uses liveId and authorId instead of anchor, always
 * includes the user's gender and the raw live_type, and stores the mapped name under from. It is
 * the only report that maps the group type, and it adds no source tag.
 */
fun reportLigatureSuccess(type: Int, liveId: String?, anchorId: String?) {
    val map = HashMap<String, String>()
    liveId?.let {
        map["liveId"] = it
    }
    anchorId?.let {
        map["authorId"] = it
    }
    // gender and live_type are stored as decimal strings, so type 5 is sent as "5".
    map["gender"] = UserUtils.getGender().toString()
    map["live_type"] = type.toString()
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["from"] = "common_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
        map["from"] = "voice_exclusive_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["from"] = "video_exclusive_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value) {
        map["from"] = "video_exclusive_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["from"] = "social_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["from"] = "angel_livingroom"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["from"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_GROUP.value) {
        map["from"] = "嗨聊派对"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["from"] = "娱乐房"
    }
    EventManager.reportEventMap(
        "livingroom_ligature_success", map
    )
}



/**
 * Reported when an in-room invite is shown, with the same mapping as the agree and refuse reports.
 */
fun reportLiveInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_invite_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("livingroom_invite_popup", map)
}

/**
 * Refusal counterpart of reportAgreeInvite, without rec_from.
 */
fun reportRefuseInvite(type: Int, inviteSource: Int?, anchorId: String?) {
    val map = HashMap<String, String>()
    anchorId?.let {
        map["anchor"] = it
    }
    if (type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
        map["value"] = "common_liveroom_invite_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
        || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
    ) {
        map["value"] = "seven_jiaoyou_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value) {
        map["value"] = "seven_tianshi_liveroom_inside"
    } else if (type == LiveTypeBean.LIVE_TYPE_MEET.value) {
        map["value"] = "遇见房"
    } else if (type == LiveTypeBean.LIVE_TYPE_YULE.value) {
        map["value"] = "娱乐房"
    }
    putInviteSource(map, inviteSource)
    EventManager.reportEventMap("refuse_livingroom_invite_popup", map)
}

/**
 * Only the system source gets "system". Friend, single-hood, any other value and null all get
 * "invite", so every map passed here ends up with a source entry.
 */
private fun putInviteSource(
    map: HashMap<String, String>,
    inviteSource: Int?
) {
    if (inviteSource == LinkInviteSource.LINK_INVITE_SOURCE_SYSTEM.value) {
        map["source"] = "system"
    } else if (inviteSource == LinkInviteSource.LINK_INVITE_SOURCE_FRIEND.value) {
        map["source"] = "invite"
    } else if (inviteSource == LinkInviteSource.LINK_INVITE_SOURCE_SINGLE_HOOD.value) {
        map["source"] = "invite"
    } else {
        map["source"] = "invite"
    }
}
