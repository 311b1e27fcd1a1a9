/*
 * Parses the JSON text in a generic custom message's data into a contribution message for a live
 * room. For each key of the "users" object it builds two maps with the same keys: the user's
 * non-empty avatar strings and the user's "total" number. Both maps go into a ContributionsBean,
 * and the source message's timestamp and type are copied onto the result. It returns null when
 * data is empty or "users" is absent, and malformed JSON throws from the JSONObject constructor.
 */
package com.alvevo.wedding.message.msgbean

import android.text.TextUtils
import com.alvevo.wedding.contribution.model.ContributionsBean
import org.json.JSONArray
import org.json.JSONObject

// 贡献值
data class MsgContributionsBean(
    val live_id : String,
    val contributions: ContributionsBean
): BaseCustomMsgBean(){
    companion object{
        fun parseContributions(baseCustomMsgBean: BaseCustomMsgBean): MsgContributionsBean? {
            return if (!TextUtils.isEmpty(baseCustomMsgBean.data)) {
                val jsonObject = JSONObject(baseCustomMsgBean.data)
                val  liveId = jsonObject.optString("live_id")
                val  users = jsonObject.optJSONObject("users")
                val  keys:Iterator<String>? = users?.keys()

                val  contributorsBean = if ((users != null) && (keys != null)){
                   val map = HashMap<String,ArrayList<String>>()
                   val map1 = HashMap<String,Long>()
                    // A user with no avatars, or only empty avatar strings, gets no avatar entry
                    // but still gets a total, which is 0 when the entry is not an object. For
                    // example, {"a":{"avatars":["x",""],"total":5}} gives avatars {"a":["x"]} and
                    // totals {"a":5}.
                    while (keys.hasNext()){
                        val key = keys.next()
                        val user = users.optJSONObject(key)
                        val avatars:JSONArray?  = user?.optJSONArray("avatars")
                        if (avatars!=null) {
                            val sizes = avatars.length()
                            if (sizes > 0) {
                                val contributionsBeans: ArrayList<String> = arrayListOf<String>()
                                (0 until sizes).forEach { i ->
                                    val contribution = avatars.optString(i)
                                    if (contribution != null && !TextUtils.isEmpty(contribution)) {
                                        contributionsBeans.add(contribution)
                                    }
                                }
                                if (contributionsBeans.size > 0) {
                                    map.put(key,contributionsBeans )
                                }
                            }
                        }
                        map1.put(key, if(user != null)user.optLong("total",0) else 0)
                    }
                    ContributionsBean(map,map1)
                }else null

                if (liveId != null && contributorsBean != null){
                    // The constructor takes only the parsed fields, so the inherited timestamp and
                    // type are set afterwards.
                    MsgContributionsBean(liveId, contributorsBean).apply {
                        timestamp = baseCustomMsgBean.timestamp
                        type = baseCustomMsgBean.type
                    }
                }else null

            } else null
        }
    }
}
