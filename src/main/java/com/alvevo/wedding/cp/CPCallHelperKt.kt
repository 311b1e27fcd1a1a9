/*
 * Gates the two ways into a one-to-one voice or video link: checkLinkInfo answers an incoming
 * invitation by ticket id, and linkApply starts an outgoing call to a target user. Both run a
 * chain of local checks that can stop early with a toast or a dialog, then an optional
 * mystery-mode dialog, then a camera permission request, and send the network request only after
 * the grant. Results return through an Either callback, Right with the parsed bean and Left with a
 * FailureCodeMsg, and failures produced locally use code -1. Before a success result is passed on,
 * a ClosePlayEvent of type TYPE_CP is posted on the event bus.
 */
@file:JvmName("CPCallHelperKt")

package com.alvevo.wedding.cp

import android.app.Activity
import android.text.TextUtils
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.constants.getFailureCodeMsg
import com.alvevo.wedding.cp.model.CPCallBean
import com.alvevo.wedding.cp.model.CPChatType
import com.alvevo.wedding.cp.model.CPLinkInviteInfoBean
import com.alvevo.wedding.cp.model.CPLinkTicketBean
import com.alvevo.wedding.cp.request.CPLinkApplyRequest
import com.alvevo.wedding.cp.request.CPLinkInfoRequest
import com.alvevo.wedding.cp.ui.CPVerifyDialog
import com.alvevo.wedding.dispatch.model.ClosePlayEvent
import com.alvevo.wedding.dispatch.model.PlayEventType
import com.alvevo.wedding.message.MsgUtil
import com.alvevo.wedding.message.im.openChatActivity
import com.alvevo.wedding.message.msgbean.UserOperatorBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserDetailService
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.wallet.HalfRechargeActivity
import com.alvevo.wedding.wallet.getCallTitle
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import kotlin.math.abs

/**
 * Camera permission is requested even for voice invitations, because the voice or video kind is
 * only known after the info request returns.
 */
private fun checkPermissionThenRequestInfo(
    activity: Activity, ticketId: String,
    uid: String?,
    extra: String?,
    onResult: (Either<Failure.FailureCodeMsg, CPCallBean>) -> Unit
) {
    PermissionManager().requestCameraPermission(
        activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                sendLinkInfoRequest(activity, ticketId, uid, extra, onResult)
            }

            // A denial is reported as a -1 failure, so callers of checkLinkInfo always get a
            // result on this path.
            override fun onDenied() {
                //权限被拒绝
                onResult(Either.Left(Failure.FailureCodeMsg(-1, "无权限")))
            }
        })
}

/**
 * Unlike the info path, a denial here sends nothing to onResult.
 */
private fun checkPermissionThenRequestApply(
    activity: Activity, target: String, isVoice: Boolean,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
) {
    PermissionManager().requestCameraPermission(
        activity, object : PermissionManager.PermissionRequstCallBack() {
            override fun onGranted() {
                sendLinkApplyRequest(activity, target, isVoice, onResult)
            }

            override fun onDenied() {
                //权限被拒绝
            }
        })
}

/**
 * Runs its checks in a fixed order: already linking, do-not-disturb, already in a CP link, mystery
 * mode. Each check that stops the flow reports a -1 failure. If all checks pass, the flow
 * continues to the permission request and then the info request.
 */
fun checkLinkInfo(
    context: Activity, ticketId: String,
    uid: String?,
    extra: String?,
    onResult: (Either<Failure.FailureCodeMsg, CPCallBean>) -> Unit
) {
    if (ActivityConstants.isLinking()) {
        ToastUtils.showShortToast(AppEnv.getContext(), "请专心上麦哦~")
        onResult(Either.Left(Failure.FailureCodeMsg(-1, "上麦中")))
        return
    }
    if (UserManager.isNotDisturb()) {
        val dialog = ConfirmDialog(context, object : ConfirmDialogListener {
            override fun onConfirm() {
                // The do-not-disturb switch-off is started with an empty callback, and a failure
                // is reported at once without waiting for it. The user then has to accept the
                // invitation again.
                UserDetailService().updateNotDisturb(false) {

                }
                onResult(Either.Left(Failure.FailureCodeMsg(-1, "无权限")))
            }

            override fun onCancel() {
                onResult(Either.Left(Failure.FailureCodeMsg(-1, "无权限")))
            }
        })
        dialog.setTitleText("勿扰模式下无法使用该功能")
        dialog.setContentText("请更改状态后再次尝试")
        dialog.setCancelText("否")
        dialog.setSureText("更改")
        dialog.show()
        return
    }
    // This check only logs and shows nothing, unlike the linking check above, which also shows a
    // toast.
    if (ActivityConstants.isInCpLink()) {
        LogManager.getInstance().log("cp_activity", "checkLinkInfo, not enter, in cp")
        onResult(Either.Left(Failure.FailureCodeMsg(-1, "无权限")))
        return
    }
    if (UserManager.isMystery()) {
        val customDialog = CustomDialogNew(context)
        customDialog.setTitleText(StringUtils.getString(R.string.dialog_title_mystery_apply_call))
        // Back press and outside touch are disabled, so the dialog closes only through confirm or
        // cancel.
        customDialog.setCancelable(false)
        customDialog.setCanceledOnTouchOutside(false)
        customDialog.setMessageText(StringUtils.getString(R.string.dialog_message_mystery_apply_call))
        customDialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                UserService().closeMystery {
                    // The flow continues only when closeMystery reports true.
                    if (it) {
                        checkPermissionThenRequestInfo(context, ticketId, uid, extra, onResult)
                    }
                }
            }

            override fun onCancel() {
                onResult(Either.Left(Failure.FailureCodeMsg(-1, "无权限")))
            }

            override fun onDismiss(obj: Any?) {
            }
        })
        customDialog.show()
    }
    else {
        checkPermissionThenRequestInfo(context, ticketId, uid, extra, onResult)
    }
}

/**
 * Posts target and is_voice as JSON. A CPLinkTicketBean in the response counts as success, and any
 * other data is turned into a failure through getFailureCodeMsg.
 */
private fun sendLinkApplyRequest(
    activity: Activity, target: String,  isVoice: Boolean,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
) {
    val param = hashMapOf<String, Any>()
    param["target"] = target
    param["is_voice"] = isVoice
    val request = CPLinkApplyRequest(param)
    HttpEngineFactory.create().run {
        this.setRequest(request)
        this.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.getData()
                if (data is CPLinkTicketBean) {
                    EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(PlayEventType.TYPE_CP.ordinal))
                    onResult(Either.Right(data))
                } else {
                    val err = getFailureCodeMsg(response)
                    var message = err.message
                    // For code 104, the server message is replaced by an insufficient-balance text
                    // that matches the call kind, and HalfRechargeActivity opens with source
                    // "invest_1v1" and the title from getCallTitle.
                    if (err.code == 104) {
                        message = if (isVoice) {
                            "余额不足 请先充值再拨打语音吧~"
                        } else {
                            "余额不足 请先充值再拨打视频吧~"
                        }
                        HalfRechargeActivity.startFromContext(
                            activity,
                            "invest_1v1",
                            getCallTitle(isVoice)
                        )
                    }
                    ToastUtils.showShortToast(AppEnv.getContext(), message)
                    onResult(Either.Left(err))
                }
            }
        })
        this.postJson()
    }
}

/**
 * Fetches the invitation by link_id with a GET. It converts a CPLinkInviteInfoBean into the
 * CPCallBean that the call flow uses.
 */
private fun sendLinkInfoRequest(
    activity: Activity, ticketId: String,
    uid: String?,
    extra: String?,
    onResult: (Either<Failure.FailureCodeMsg, CPCallBean>) -> Unit
) {
    val param = hashMapOf<String, String>()
    param["link_id"] = ticketId
    val request = CPLinkInfoRequest(param)
    HttpEngineFactory.create().run {
        this.setRequest(request)
        this.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                val data = response.getData()
                if (data is CPLinkInviteInfoBean) {
                    data.let {
                        EventBusManager.getInstance().getEventBus().post(ClosePlayEvent(
                            PlayEventType.TYPE_CP.ordinal))
                        // The ticket bean carries only the id and the voice and video price and
                        // income fields taken from the invitation.
                        val linkTicketBean = CPLinkTicketBean(
                            it.ticket_id,
                            it.voice_price,
                            it.video_price,
                            it.voice_income,
                            it.video_income
                        )
                        // The caller becomes the source user. The male flag is true only when
                        // source_gender equals Gender.MALE's ordinal. The voice flag compares
                        // is_voice with true, so a null is_voice counts as video.
                        val cpCallBean = CPCallBean(
                            it.source_id,
                            it.source_name,
                            it.source_avatar,
                            it.source_gender == Gender.MALE.ordinal,
                            linkTicketBean,
                            it.is_voice == true,
                            false,
                            null
                        )
                        onResult(Either.Right(cpCallBean))
                    }
                } else {
                    val err = getFailureCodeMsg(response)
                    ToastUtils.showShortToast(AppEnv.getContext(), err.message)
                    onResult(Either.Left(err))
                    // After the failure is reported, opens a chat with the inviting user when uid
                    // is not empty.
                    sendUserOperatorMessage(uid, extra)
                }
            }
        })
        this.get()
    }
}

/**
 * 判断给定时间与当前时间偏差是否超过 60 秒
 * @param serverTime 时间（秒）
 */
fun isClockSkewed(serverTime: Long): Boolean {
    // Milliseconds are cut to whole seconds before comparing. For example, 125400 ms gives 125 s:
    // a serverTime of 60 differs by 65 and returns true, while 70 differs by 55 and returns false.
    return abs((MsgUtil.getElapsedTime() / 1000) - serverTime) > 60
}

/**
 * 发起上麦
 * 会校验实名认证
 * @param isVoice 语音还是视频
 */
fun linkApply(
    context: Activity,
    uid: String,
    isVoice: Boolean,
    onResult: (Either<Failure.FailureCodeMsg, CPLinkTicketBean>) -> Unit
) {
    // Outgoing checks run in this order: linking, do-not-disturb, chat type, verification, mystery
    // mode. Every early return here leaves onResult uncalled.
    if (ActivityConstants.isLinking()) {
        ToastUtils.showShortToast(AppEnv.getContext(), "请专心上麦哦~")
        return
    }
    if (UserManager.isNotDisturb()) {
        val dialog = ConfirmDialog(context, object : ConfirmDialogListener {
            override fun onConfirm() {
                UserDetailService().updateNotDisturb(false) {

                }
            }

            override fun onCancel() {
            }
        })
        dialog.setTitleText("勿扰模式下无法使用该功能")
        dialog.setContentText("请更改状态后再次尝试")
        dialog.setCancelText("否")
        dialog.setSureText("更改")
        dialog.show()
        return
    }
    // The caller's own chat_type limits which call kind can be placed. A null user detail or
    // setting matches neither code and lets both kinds through.
    val userDetail = UserManager.getUserDetail()
    val chatType = userDetail?.chat_setting?.chat_type
    if (chatType == CPChatType.Voice.code) {
        if (!isVoice) {
            // The argument names the setting that is in force, voice-only here. It does not name
            // the requested kind.
            showChatTypeDialog(context, true)
            return
        }
    }
    else if (chatType == CPChatType.Video.code) {
        if (isVoice) {
            showChatTypeDialog(context, false)
            return
        }
    }

    // When UserManager.isOfficialPeiPei() is true, verification is skipped. Otherwise both name
    // and person verification must pass before a call can be placed.
    if (!UserManager.isOfficialPeiPei() && (!UserUtils.isNameVerified() || !UserUtils.isPeopleVerified())) {
        showVerifyDialog(context, isVoice)
        return
    }
    // Unlike the mystery dialog in checkLinkInfo, this one keeps the default cancelable behaviour,
    // and its cancel path does nothing.
    if (UserManager.isMystery()) {
        val customDialog = CustomDialogNew(context)
        customDialog.setTitleText(StringUtils.getString(R.string.dialog_title_mystery_apply_call))
        customDialog.setMessageText(StringUtils.getString(R.string.dialog_message_mystery_apply_call))
        customDialog.setDismissListener(object : CustomDialogNew.DismissListener {
            override fun onConfirm() {
                UserService().closeMystery {
                    if (it) {
                        checkPermissionThenRequestApply(context, uid, isVoice, onResult)
                    }
                }
            }

            override fun onDismiss(obj: Any?) {
            }

            override fun onCancel() {
            }
        })
        customDialog.show()
    } else {
        checkPermissionThenRequestApply(context, uid, isVoice, onResult)
    }
}

private fun showVerifyDialog(context: Activity, isVoice: Boolean) {
    // The dialog takes the call kind so that it can describe the blocked call. The false flag is
    // passed as it stands.
    CPVerifyDialog(context, isVoice, false).show()
}

/**
 * Confirming switches the user's answer setting to both kinds through updateChatBoth. No result is
 * passed back, so the call must be placed again.
 */
private fun showChatTypeDialog(context: Activity, isVoice: Boolean) {
    val dialog = ConfirmDialog(context, object : ConfirmDialogListener {
        override fun onConfirm() {
            UserDetailService().updateChatBoth()
        }

        override fun onCancel() {

        }
    })
    dialog.setTitleText(if (isVoice) "当前接听类型设置仅支持语音" else "当前接听类型设置仅支持视频")
    dialog.setContentText("请更改状态再次尝试")
    dialog.setCancelText("否")
    dialog.setSureText("更改")
    dialog.show()
}

/**
 * A null or empty uid does nothing. Otherwise a chat opens with an operator bean that holds only
 * uid and extra, and a null extra becomes an empty string for the chat call.
 */
fun sendUserOperatorMessage(
    uid: String?,
    extra: String?
) {
    if (TextUtils.isEmpty(uid)) {
        return
    }

    openChatActivity(uid!!, extra ?: "", UserOperatorBean(uid, extra, null, null, null, null, null, null, null, null))
}
