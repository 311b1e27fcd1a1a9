/*
 * Handles taps on the profile page's greeting button; NoDoubleClickListener filters repeat taps. A
 * tap is dropped while a request is in flight. Otherwise it reports an analytics event chosen by
 * UserManager.isCpUser() and asks the activity's helper to check and say hello. On success it
 * records the state, refreshes the button and opens a chat with the profiled user.
 */
package com.alvevo.wedding.user

import android.view.View
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.statistics.EventManager

internal class DashanClickListener constructor(private val activity: UserProfileActivity) : NoDoubleClickListener() {
    override fun onNoDoubleClick(view: View?) {
        val vm = activity.viewModel
        if (vm.isDashanRequesting()) {
            return
        }

        if (UserManager.isCpUser()) {
            EventManager.reportEventValue("dashan_click", "dashan_gerenye")
        } else {
            EventManager.reportEventValue("dazhaohu_click", "dashan_gerenye")
        }

        // Without a profile user id there is no target, so nothing is sent, although the analytics
        // event above has already been reported.
        val targetId = vm.userId ?: return
        activity.getCpSayHelloHelper()
            .checkAndSayHello(targetId, "invest_dashan_personal_page") { isSuccess ->
                if (isSuccess.not()) {
                    // On failure the requested flag is not set and the button is not refreshed, so
                    // a later tap can try again.
                    return@checkAndSayHello
                }
                vm.setDashanRequested(isSuccess)
                UserProfileActivity.callUpdateCpHelloButton(activity)

                // Open the chat with the profile's user once the greeting went through
                val bean = vm.userDetail.value ?: return@checkAndSayHello
                openChatActivity(bean.uid, bean.nickname ?: "", bean.toOperatorBean())
            }
    }
}
