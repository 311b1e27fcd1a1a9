/*
 * Posts a live id and a list of uids and turns the JSON reply into a ContributionsBean of per-uid
 * avatars and totals, handed to the caller's onResult callback. A requesting flag drops any call
 * made while an earlier one is still pending, and the response listener clears it on both the
 * success and failure paths. The callback runs only for a 200 response whose body holds a users
 * object; failures are only logged.
 */
package com.alvevo.wedding.contribution.model

import android.text.TextUtils
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.contribution.request.GetLinkContributionsRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject

/**
 * GetLinkContribution - get remote data service
 */

class GetLinkContributionService {

    private val tag = GetLinkContributionService::class.java.simpleName

    //允許一次只有一個請求
    private var requesting = false

    fun fetchLinkContributions(
        live_id: String,
        uids: List<String>,
        onResult: (contributions: ContributionsBean) -> Unit
    ) {
        // A call made while a request is pending returns at once without invoking onResult, so its
        // uids are not fetched.
        if (requesting) {
            return
        }

        requesting = true

        // uids is sent as a list value, which is why the map is typed Any rather than String.
        val params = hashMapOf<String, Any>()
        params["live_id"] = live_id
        params["uids"] = uids

        GetLinkContributionsRequest(params).also { request ->
            val httpEngine = HttpEngineFactory.create()
            httpEngine.setRequest(request)
            httpEngine.setRequestListener(object : RequestListener {
                override fun onResponse(
                    request: IRequest?,
                    response: IResponse
                ) {
                    // Only code 200 counts as success; the body is then parsed from a JSON string.
                    if (response?.code == 200) {

                        val jsonData = JSONObject(response?.data as String)
                        val jsonUsers = jsonData.optJSONObject("users")

                        // With no users object, onResult is never called, though requesting is
                        // still cleared below.
                        jsonUsers?.let { jsonUsers ->
                            val iterator = jsonUsers.keys()
                            if (iterator != null) {

                                val userAvatarMap = hashMapOf<String, List<String>>()
                                val userTotalMap = hashMapOf<String, Long>()

                                while (iterator.hasNext()) {
                                    val uid = iterator.next()
                                    val jsonUserItem = jsonUsers.optJSONObject(uid)
                                    var userAvatars = jsonUserItem?.optJSONArray("avatars")
                                    userAvatars?.let { userAvatars ->
                                        val length = userAvatars.length()
                                        // A missing array, an empty one, or one holding only empty
                                        // strings adds no entry, so getAvatars returns null for
                                        // that uid.
                                        if (length > 0) {
                                            val avatars = mutableListOf<String>()
                                            for (i in 0 until length) {
                                                val avatar = userAvatars.optString(i)
                                                // Empty strings are skipped; for example ["a", "",
                                                // "b"] keeps two avatars.
                                                if (avatar != null && !TextUtils.isEmpty(avatar)) {
                                                    avatars.add(avatar)
                                                }
                                            }
                                            if (avatars.size > 0) {
                                                userAvatarMap.put(uid, avatars)

                                            }
                                        }
                                    }
                                    // Every uid gets a total, 0 when its item or total field is
                                    // missing, even if it had no avatars.
                                    val total = jsonUserItem?.optLong("total", 0) ?: 0
                                    userTotalMap[uid] = total
                                }
                                // Built once after all keys are read, so the callback gets the
                                // whole reply in one bean.
                                onResult.invoke(ContributionsBean(users = userAvatarMap, totals = userTotalMap))
                            }
                        }

                        LivingLog.logDebug(
                            tag,
                            "---getContributionsData---httpCode:${response?.code},httpData:${response?.data}"
                        )
                        // Cleared after success so the next fetch is accepted; the failure branch
                        // does the same.
                        requesting = false
                    } else {
                        val codeMsg = getFailureCodeMsg(response)
                        LivingLog.logDebug(
                            tag,
                            "---getContributionData---code:${codeMsg.code},message:${codeMsg.message}"
                        )
                        requesting = false
                    }
                }
            })
            httpEngine.postJson()
        }
    }

}
