/*
 * Opens in-app screens from a deep-link URI whose path has the form /type/target, using a hidden
 * activity that only routes and then closes. onCreate splits the path and stores the type, the
 * target and the URI in fields. onResume consumes them once and runs checkPrivacyThenDispatch,
 * which leads through requestPermissionAndDispatch to dispatchSchemeUri. dispatchSchemeUri handles
 * only the type "goto" and branches on the target. Each branch either launches a screen, stores a
 * pending jump with OfflineDispatchManager when ensureMainActivityInTask returns false, or starts
 * an asynchronous check whose callback finishes the activity. The lazily created PermissionManager
 * is shared by the initial permission request and the camera requests.
 */
package com.alvevo.wedding.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alvevo.wedding.R;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.bralefen.statistics.EventAgentWrapper;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.NumberUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.baseui.ConfirmDialog;
import com.alvevo.wedding.baseui.ConfirmDialogListener;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.constants.ActivityConstants;
import com.alvevo.wedding.cp.CPActivity;
import com.alvevo.wedding.cp.CPCallHelperKt;
import com.alvevo.wedding.cp.model.CPCallBean;
import com.alvevo.wedding.cp.model.CPChatType;
import com.alvevo.wedding.cp.ui.CPVerifyDialog;
import com.alvevo.wedding.dispatch.model.OpenGiftPanelEvent;
import com.alvevo.wedding.dispatch.model.UserLiveInfoService;
import com.alvevo.wedding.dynamic.DynamicPublishActivity;
import com.alvevo.wedding.home.ui.DialogMatchmakerGuide;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.live.LivePrepareActivity;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.login.CompleteRegInfoActivity;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.message.ui.SystemMessageActivity;
import com.alvevo.wedding.party.PartyEnterHelper;
import com.alvevo.wedding.party.PartyListActivity;
import com.alvevo.wedding.privacy.PrivacyCommon;
import com.alvevo.wedding.privacy.PrivacyConfig;
import com.alvevo.wedding.privacy.PrivatePolicyDialogWelcome;
import com.alvevo.wedding.privacy.PrivatePolicyManager;
import com.alvevo.wedding.setting.NobleSettingActivity;
import com.alvevo.wedding.topic.TopicDetailActivity;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.UserModifyActivity;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.user.VerifyRealNameActivity;
import com.alvevo.wedding.user.model.UserDetailBean;
import com.alvevo.wedding.user.model.UserDetailService;
import com.alvevo.wedding.wallet.FirstRechargeActivity;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.alvevo.wedding.wallet.HalfRechargeActivityKt;
import com.alvevo.wedding.wallet.RechargeActivity;
import com.alvevo.wedding.wallet.model.BalanceService;
import com.alvevo.wedding.watch.EnterLiveCallback;
import com.alvevo.wedding.watch.EnterLiveHelper;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Every path through the class is meant to end in finish(). Synchronous branches finish at the end
 * of dispatchSchemeUri, while asynchronous branches return early and finish from their own
 * callbacks or dialog dismiss listeners.
 */
public class SchemeDispatchActivity extends BaseActivity {

    /**
     * Created on first use by requestPermissionAndDispatch, startCpMatch or startLivePrepare, then
     * reused, so later requests go through the same instance.
     */
    private PermissionManager permissionManager;
    /**
     * Set by onCreate from the second and third path segments; dispatchUri doubles as the "not yet
     * dispatched" flag that onResume clears.
     */
    private String dispatchType;
    private String dispatchTarget;
    private Uri dispatchUri;

    /**
     * Asks for the permissions PermissionManager.requestPermissions covers, then dispatches; a
     * denial closes the activity without opening anything.
     */
    private void requestPermissionAndDispatch(final String dispatchType, final String dispatchTarget, final Uri uri) {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        permissionManager.requestPermissions(this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                // Dispatches at once only when the IM SDK reports a logged-in state; the delayed
                // runnable below dispatches after the wait without checking the login status
                // again.
                if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    dispatchSchemeUri(dispatchType, dispatchTarget, uri);
                } else {
                    // IM login still pending: dispatch after 1 second
                    ThreadUtils.postMainDelayedSafe(new Runnable() {
                        @Override
                        public void run() {
                            dispatchSchemeUri(dispatchType, dispatchTarget, uri);
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * Shows the verification dialog for non-male users who lack name or people verification;
     * closing it by any means finishes the dispatcher.
     */
    private void showVerifyDialog(boolean isVoice) {
        CPVerifyDialog verifyDialog = new CPVerifyDialog(this, isVoice, true);
        verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        verifyDialog.show();
    }

    /**
     * Warns that the user's saved chat type only allows one kind of call; isVoice picks the title
     * and describes the current setting, not the requested one.
     */
    private void showChatTypeMismatchDialog(boolean isVoice) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming only asks the service to switch the setting to both types; the match
                // is not retried, and the dismiss listener still closes the activity.
                new UserDetailService().updateChatBoth();
            }

            @Override
            public void onCancel() {
                // Cancelled
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        String titleText;
        if (isVoice) {
            titleText = "当前接听类型设置仅支持语音";
        } else {
            titleText = "当前接听类型设置仅支持视频";
        }
        confirmDialog.setTitleText(titleText);
        confirmDialog.setContentText("请更改状态再次尝试");
        confirmDialog.setCancelText("否");
        confirmDialog.setSureText("更改");
        confirmDialog.show();
    }

    /**
     * Shown by startLivePrepare when the user is not name verified; confirming opens the
     * verification screen, and dismissal finishes the dispatcher either way.
     */
    private void showRealNameDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(SchemeDispatchActivity.this, VerifyRealNameActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        confirmDialog.setTitleText("实名认证");
        confirmDialog.setContentText("创建房间需实名认证，请先完成实名认证");
        confirmDialog.setSureText("前往认证");
        confirmDialog.show();
    }

    /**
     * Opens the 1v1 chat with a UserOperatorBean that sets only the uid and nickname; every other
     * constructor argument is zero, empty, false or null.
     */
    private void startImChat(String uid, String nickname) {
        ChatHelperKt.openChatActivity(uid, nickname,
                new UserOperatorBean(
                        uid, nickname, null, 0, 0, "", "", false,
                        0, false, false, false, 0, "", 0,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null
                )
        );
    }

    /**
     * Users allowed by canEnterLive go to the camera check and live preparation; others see the
     * guide dialog, and its dismissal ends the activity.
     */
    private void showMatchmakerGuideOrStartLive() {
        if (UserManager.INSTANCE.canEnterLive()) {
            startLivePrepare();
        } else {
            DialogMatchmakerGuide guideDialog = new DialogMatchmakerGuide(this);
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            guideDialog.show();
        }
    }

    /**
     * Enters a live room and finishes once the helper reports a result, whether the entry
     * succeeded or not.
     */
    private void enterLiveRoom(String liveId, String from, String dotFrom, String day, boolean fromApply, String ticketId, String giftPanel, String giftId, int delay, String schema) {
        EnterLiveHelper helper = new EnterLiveHelper(this);
        // EnterLiveHelper takes the source, the dot source (as the page tag) and the apply flag;
        // it has no place for the day, ticket, gift panel, delay and schema values.
        helper.checkAndEnterLiveWithCallback(liveId, from, null, null, fromApply, null, dotFrom, null, 0, null, new EnterLiveCallback() {
            @Override
            public void onResult(boolean success) {
                finish();
            }
        });
    }

    /**
     * Validates the CP call ticket; a failure just closes the dispatcher, while a success opens
     * CPActivity with the returned bean before closing.
     */
    private void enterCpCall(String ticketId, String uid, String nickname) {
        CPCallHelperKt.checkLinkInfo(this, ticketId, uid, nickname, new Function1<Either<Failure.FailureCodeMsg, CPCallBean>, Unit>() {
            @Override
            public Unit invoke(Either<Failure.FailureCodeMsg, CPCallBean> result) {
                // either() runs exactly one of the two functions; both return null because only
                // their side effects matter.
                result.either(
                        new Function1<Failure.FailureCodeMsg, Object>() {
                            @Override
                            public Object invoke(Failure.FailureCodeMsg failure) {
                                finish();
                                return null;
                            }
                        },
                        new Function1<CPCallBean, Object>() {
                            @Override
                            public Object invoke(CPCallBean bean) {
                                CPActivity.start(SchemeDispatchActivity.this, true, bean);
                                finish();
                                return null;
                            }
                        }
                );
                return null;
            }
        });
    }

    /**
     * Runs the checks for a random CP match in order: do-not-disturb, then the chat-type setting,
     * then camera permission, then balance or verification depending on gender.
     */
    private void startCpMatch(boolean isVoice) {
        UserManager userManager = UserManager.INSTANCE;
        // Not Disturb Mode
        if (userManager.isNotDisturb()) {
            // Both buttons finish the activity; confirming also turns do-not-disturb off, but the
            // match is not started afterwards.
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    UserDetailService service = new UserDetailService();
                    // The callback does nothing with the updated user detail; the update runs
                    // without waiting for its result.
                    service.updateNotDisturb(false, new Function1<UserDetailBean, Unit>() {
                        @Override
                        public Unit invoke(UserDetailBean userDetailBean) {
                            return null;
                        }
                    });
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialog.setTitleText("勿扰模式下无法使用该功能");
            dialog.setContentText("请更改状态后再次尝试");
            dialog.setCancelText("否");
            dialog.setSureText("更改");
            dialog.show();
            return;
        }

        // Each null check must pass before the chat type is compared; a user with no detail, no
        // chat setting or no chat type skips the mismatch check entirely.
        UserDetailBean currentUser = userManager.getUserDetail();
        if (currentUser != null && currentUser.getChat_setting() != null && currentUser.getChat_setting().getChat_type() != null) {
            int chatType = currentUser.getChat_setting().getChat_type().intValue();
            // Example: a saved Voice setting with a video request (isVoice false) shows the
            // mismatch dialog with the voice title; a saved Video setting with a voice request
            // shows the video title; any other code passes.
            if (CPChatType.Voice.getCode() == chatType) {
                if (!isVoice) {
                    showChatTypeMismatchDialog(true);
                    return;
                }
            } else if (CPChatType.Video.getCode() == chatType && isVoice) {
                showChatTypeMismatchDialog(false);
                return;
            }
        }

        // Shares the instance with requestPermissionAndDispatch, so creating it again here is only
        // needed when that path did not run first.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
                // Camera access is requested before either the balance check or the verification
                // check; a denial finishes the activity.
                permissionManager.requestCameraPermission(this, new PermissionManager.PermissionRequstCallBack() {
                    @Override
                    public void onGranted() {
                // Male users are gated by balance, while other users are gated by name and people
                // verification.
                if (UserManager.INSTANCE.isMale()) {
                    // Uses the cached balance, so the check compares against the last known value
                    // without a fresh query.
                    long balance = BalanceService.Companion.getCachedBalance();
                    if (isVoice) {
                        long limit = GlobalConfigService.Companion.getExclusiveVoiceLinkPrice();
                        // Example: with a cached balance of 50 and a voice link price of 60, the
                        // user gets the top-up toast and the half-height recharge screen with
                        // source "invest_1v1"; at 60 or more the match starts.
                        if (balance < limit) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "当前余额不足，请充值~");
                            HalfRechargeActivity.Companion.startFromContext(SchemeDispatchActivity.this, "invest_1v1", HalfRechargeActivityKt.getMatchTitle(isVoice));
                            finish();
                            return;
                        }
                    } else {
                        long limit = GlobalConfigService.Companion.getExclusiveLinkPrice();
                        if (balance < limit) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "当前余额不足，请充值~");
                            HalfRechargeActivity.Companion.startFromContext(SchemeDispatchActivity.this, "invest_1v1", HalfRechargeActivityKt.getMatchTitle(isVoice));
                            finish();
                            return;
                        }
                    }
                    CPActivity.startVoiceMatch(SchemeDispatchActivity.this, isVoice);
                } else {
                    // Both name and people verification are required; missing either one shows the
                    // verification dialog.
                    if (UserUtils.isNameVerified() && UserUtils.isPeopleVerified()) {
                        CPActivity.startVoiceMatch(SchemeDispatchActivity.this, isVoice);
                    } else {
                        // Returns before the finish below because the dialog's dismiss listener
                        // finishes the activity instead.
                        showVerifyDialog(isVoice);
                        return;
                    }
                }
                // Reached after a match has started for either gender; the balance-failure paths
                // already finished and returned above.
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * Opens live preparation after camera permission is granted and name verification is present;
     * otherwise it shows the real-name dialog and leaves finishing to that dialog.
     */
    private void startLivePrepare() {
        if (this.permissionManager == null) {
            this.permissionManager = new PermissionManager();
        }
                this.permissionManager.requestCameraPermission(this, new PermissionManager.PermissionRequstCallBack() {
                    @Override
                    public void onGranted() {
                        // Finishing happens only on this branch; the real-name branch finishes
                        // when its dialog is dismissed.
                        if (UserUtils.isNameVerified()) {
                    LivePrepareActivity.start(SchemeDispatchActivity.this);
                    finish();
                } else {
                    showRealNameDialog();
                }
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * Looks up whether the user is live; a failed lookup falls back to the profile page, and a
     * found live is entered by type.
     */
    private void openUserProfileByLive(String uid) {
        UserLiveInfoService service = new UserLiveInfoService();
                service.getLiveInfo(uid, new Function1<Either<? extends Failure, LiveInfoBean>, Unit>() {
                    @Override
                    public Unit invoke(Either<? extends Failure, LiveInfoBean> result) {
                        // Both outcomes end in finish(), so the dispatcher closes once the
                        // asynchronous lookup has produced a result.
                        result.either(
                        new Function1<Failure, Object>() {
                                    @Override
                                    public Object invoke(Failure failure) {
                                UserProfileActivity.startProfile(SchemeDispatchActivity.this, uid);
                                finish();
                                return null;
                            }
                        },
                        new Function1<LiveInfoBean, Object>() {
                                    @Override
                                    public Object invoke(LiveInfoBean liveInfoBean) {
                                EnterLiveHelper helper = new EnterLiveHelper(SchemeDispatchActivity.this);
                                // When entering the live fails, the profile opens instead; finish
                                // runs for both results.
                                helper.enterLiveByType(liveInfoBean, new EnterLiveCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        if (!success) {
                                            UserProfileActivity.startProfile(SchemeDispatchActivity.this, uid);
                                        }
                                        finish();
                                    }
                                });
                                return null;
                            }
                        }
                );
                return null;
            }
        });
    }

    /**
     * Returns true only when AppEnv.previewEnabled is set; otherwise it starts MainActivity, logs,
     * and returns false, and most callers then store the jump for later with
     * OfflineDispatchManager.
     */
    private boolean ensureMainActivityInTask() {
        if (!AppEnv.previewEnabled) {
            MainActivity.start(this);
            LogManager.getInstance().log("schema-dispatch", "mainactivity is not in task");
            return false;
        }
        return true;
    }

    /**
     * Joins the party and finishes on the callback whatever the Boolean result, so no failure
     * screen is shown here.
     */
    private void enterParty(String groupId, String from) {
        PartyEnterHelper partyEnterHelper = new PartyEnterHelper(this);
        partyEnterHelper.joinParty(groupId, from, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean success) {
                finish();
                return null;
            }
        });
    }

    /**
     * Sends one "uri_jump" analytics event with the full URI, its path and every query parameter;
     * a null URI sends nothing.
     */
    public static void reportUriJump(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The fixed keys go in first, so a query parameter named "uri" or "path" overwrites them
        // in the map.
        map.put("uri", uri.toString());
        map.put("path", uri.getPath());
        Set<String> names = uri.getQueryParameterNames();
        if (names != null) {
            // getQueryParameter returns only the first value of a repeated name, so repeated
            // parameters appear once in the event.
            for (String name : names) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        EventAgentWrapper.onEvent(context, "uri_jump", map);
    }

    /**
     * Routes one deep link and always reports it first; the early-returning branches own their own
     * finish() calls, and every other branch falls through to the finish at the end.
     */
    final void dispatchSchemeUri(String type, String target, Uri uri) {
        reportUriJump(AppEnv.getContext(), uri);
        // Only the "goto" type is routed; any other type is reported and the activity closes
        // without opening anything.
        if (TextUtils.equals(type, "goto")) {
            // A user with no uid is sent to login first, and the link is dropped rather than
            // stored.
            if (TextUtils.isEmpty(UserUtils.getUid())) {
                OneKeyLoginActivity.launch(this);
                finish();
                return;
            }
            // Registration must be completed before any target is handled; the link is dropped in
            // this case too.
            if (UserManager.INSTANCE.isUnspecifiedGender()) {
                CompleteRegInfoActivity.start(this);
                finish();
                return;
            }
            if (TextUtils.equals(target, "main")) {
                // The tab parameter is passed unchanged and may be null when the link does not
                // carry one.
                String tab = uri.getQueryParameter("tab");
                MainActivity.startWithTab(this, tab);
            } else if (TextUtils.equals(target, "authentication")) {
                // Already verified users get a toast only; unverified users open verification, or
                // the jump is stored when the check fails.
                if (!TextUtils.isEmpty(UserUtils.getUid())) {
                    if (UserUtils.isNameVerified()) {
                        ToastUtils.showShortToast(AppEnv.getContext(), "已经实名认证");
                    } else {
                        if (ensureMainActivityInTask()) {
                            Intent intent = new Intent(this, VerifyRealNameActivity.class);
                            startActivity(intent);
                        } else {
                            OfflineDispatchManager.setPendingJump(target, uri);
                        }
                    }
                }
            } else if (TextUtils.equals(target, "account")) {
                if (ensureMainActivityInTask()) {
                    JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOUNT_URL)
                            .setWhite(true)
                            .stampRandom(true)
                            .setUserId(UserUtils.getUid())
                            .open();
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "seeding")) {
                // Both branches return, skipping the shared finish, because the live-start path
                // finishes from its dialog or permission callbacks.
                if (ensureMainActivityInTask()) {
                    // Being on a mic link or already hosting a live closes the dispatcher silently
                    // without starting a new live.
                    if (ActivityConstants.isLinking()) {
                        finish();
                    } else if (ActivityConstants.isLiving()) {
                        finish();
                    } else {
                        showMatchmakerGuideOrStartLive();
                    }
                    // Also covers the linking and living cases, which already called finish
                    // themselves.
                    return;
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "playing")) {
                String liveId = uri.getQueryParameter("live_id");
                if (!TextUtils.isEmpty(liveId)) {
                    if (ensureMainActivityInTask()) {
                        String apply = uri.getQueryParameter("apply");
                        String ticketId = uri.getQueryParameter("ticket_id");
                        String giftPanel = uri.getQueryParameter("giftpanel");
                        String giftId = uri.getQueryParameter("gift_id");
                        String from = uri.getQueryParameter("from");
                        String dotFrom = uri.getQueryParameter("dot_from");
                        String day = uri.getQueryParameter("day");
                        String delay = uri.getQueryParameter("delay");
                        String schema = uri.getQueryParameter("schema");
                        // Example: from=sign with no dot_from makes dotFrom "sign"; from=home with
                        // no dot_from leaves dotFrom null.
                        if (TextUtils.isEmpty(dotFrom)) {
                            if (TextUtils.equals(from, "sign")) {
                                dotFrom = from;
                            }
                        }
                        // A user on a mic link gets a toast and stays where they are; a user
                        // already hosting a live is closed silently; only a user doing neither
                        // enters the room.
                        if (ActivityConstants.isLinking()) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "当前在麦上，无法跳转其他房间");
                            finish();
                        } else {
                            if (ActivityConstants.isLiving()) {
                                finish();
                            } else {
                                // apply counts as true only for the exact string "1"; delay is
                                // parsed with 0 passed as the fallback.
                                enterLiveRoom(liveId, from, dotFrom, day, "1".equals(apply), ticketId, giftPanel, giftId, NumberUtils.parseIntOr(delay, 0), schema);
                            }
                        }
                        // Returns in every linking, living or entry case because enterLiveRoom
                        // finishes from its callback; a missing live_id falls through to the
                        // shared finish.
                        return;
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "profile")) {
                String uid = uri.getQueryParameter("uid");
                String checkLive = uri.getQueryParameter("check_live");
                if (!TextUtils.isEmpty(uid)) {
                    if (ensureMainActivityInTask()) {
                        // Only the exact string "true" triggers the live lookup; any other value,
                        // or no value, opens the profile directly.
                        if ("true".equals(checkLive)) {
                            openUserProfileByLive(uid);
                            return;
                        } else {
                            UserProfileActivity.startProfile(this, uid);
                        }
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "webview")) {
                String h5 = uri.getQueryParameter("url");
                LogManager.getInstance().log("schema-dispatch", "webview, h5:" + h5);
                // The url must be non-empty and pass H5InnerActivity.isAppHostUrl; otherwise
                // nothing opens and the activity just finishes.
                if (!TextUtils.isEmpty(h5) && H5InnerActivity.isAppHostUrl(h5)) {
                    if (ensureMainActivityInTask()) {
                        JumpUtils.createH5Inner(h5).setUserId(UserUtils.getUid()).open();
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "edit")) {
                // Only page=1 opens the modify screen with type 1; any other or missing value
                // opens the default screen.
                String type2 = uri.getQueryParameter("page");
                if (ensureMainActivityInTask()) {
                    if ("1".equals(type2)) {
                        UserModifyActivity.startWithType(this, 1);
                    } else {
                        UserModifyActivity.start(this);
                    }
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "half_h5")) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url) && H5InnerActivity.isAppHostUrl(url)) {
                    if (ensureMainActivityInTask()) {
                        JumpUtils.HalfH5Inner.create(url).setUserId(UserUtils.getUid()).open();
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "recharge")) {
                if (ensureMainActivityInTask()) {
                    String from = uri.getQueryParameter("from");
                    String type2 = uri.getQueryParameter("type");
                    // An empty from defaults to "schema", and an empty reason becomes an empty
                    // string, so the recharge screens never get a null for either value.
                    if (TextUtils.isEmpty(from)) {
                        from = "schema";
                    }
                    String reason = uri.getQueryParameter("reason");
                    if (TextUtils.isEmpty(reason)) {
                        reason = "";
                    }
                    // type=1 opens the full recharge screen; anything else opens the half-height
                    // one with the reason as its title argument.
                    if ("1".equals(type2)) {
                        RechargeActivity.start(this, from);
                    } else {
                        HalfRechargeActivity.Companion.startFromContext(this, from, reason);
                    }
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "first_recharge")) {
                FirstRechargeActivity.Companion companion = FirstRechargeActivity.Companion;
                // When isFirstRechargeShown returns false, the user gets a toast about the
                // one-time offer and the activity closes, before ensureMainActivityInTask is even
                // called.
                if (!companion.isFirstRechargeShown()) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "充值优惠仅能使用一次，请使用普通充值方式充值");
                    finish();
                    return;
                } else if (ensureMainActivityInTask()) {
                    String from = uri.getQueryParameter("from");
                    if (TextUtils.isEmpty(from)) {
                        from = "schema";
                    }
                    companion.start(this, from);
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "publish")) {
                if (ensureMainActivityInTask()) {
                    DynamicPublishActivity.start(this);
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "im_system")) {
                if (ensureMainActivityInTask()) {
                    SystemMessageActivity.Companion.start(this);
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "im_1v1")) {
                String uid = uri.getQueryParameter("uid");
                String name = uri.getQueryParameter("nickname");
                // Both uid and nickname are needed to build the chat; a link missing either closes
                // at once without storing a pending jump.
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(name)) {
                    finish();
                    return;
                } else {
                    if (ensureMainActivityInTask()) {
                        startImChat(uid, name);
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "giftpanel")) {
                // The event is posted only while watching or hosting a live, leaving the receiving
                // screen to open the panel; otherwise the link is ignored.
                if (ActivityConstants.isWatchingLive() || ActivityConstants.isLiving()) {
                    String knapsack = uri.getQueryParameter("knapsack");
                    // knapsack=1 posts OpenGiftPanelEvent(2); any other value posts
                    // OpenGiftPanelEvent(1).
                    if ("1".equals(knapsack)) {
                        EventBusManager.getInstance().getEventBus().post(new OpenGiftPanelEvent(2));
                    } else {
                        EventBusManager.getInstance().getEventBus().post(new OpenGiftPanelEvent(1));
                    }
                }
            } else if (TextUtils.equals(target, "cp_match")) {
                // is_voice must be exactly "1" for a voice match; any other value requests a video
                // match.
                boolean isVoice = "1".equals(uri.getQueryParameter("is_voice"));
                UserManager userManager = UserManager.INSTANCE;
                // Users in mystery mode first see a dialog that cannot be cancelled by tapping
                // outside it; confirming continues to startCpMatch, and cancelling closes the
                // dispatcher.
                if (userManager.isMystery()) {
                    CustomDialogNew dialog = new CustomDialogNew(this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitleText(StringUtils.getString(R.string.mystery_tip_title));
                    dialog.setMessageText(StringUtils.getString(R.string.mystery_tip_link));
                    dialog.setDismissListener(new CustomDialogNew.DismissListener() {
                        @Override
                        public void onDismiss(Object obj) {
                        }

                        @Override
                        public void onConfirm() {
                            startCpMatch(isVoice);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    startCpMatch(isVoice);
                }
                return;
            } else if (TextUtils.equals(target, "cp_link")) {
                String ticketId = uri.getQueryParameter("ticket_id");
                // A missing or unparsable time falls back to 0 before the skew check.
                long time = NumberUtils.parseLongOr(uri.getQueryParameter("time"), 0);
                String uid = uri.getQueryParameter("uid");
                String nickname = uri.getQueryParameter("nickname");
                // A skewed time or an empty ticket drops the call; the user operator message is
                // still sent with whatever uid and nickname the link carried.
                if (CPCallHelperKt.isClockSkewed(time) || TextUtils.isEmpty(ticketId)) {
                    // The Boolean result is ignored here, so MainActivity may be started but no
                    // pending jump is stored.
                    ensureMainActivityInTask();
                    finish();
                    CPCallHelperKt.sendUserOperatorMessage(uid, nickname);
                    return;
                }
                if (ensureMainActivityInTask()) {
                    enterCpCall(ticketId, uid, nickname);
                    return;
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "party_list")) {
                if (ensureMainActivityInTask()) {
                    PartyListActivity.launch(this);
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "party")) {
                String groupId = uri.getQueryParameter("group_id");
                String from = uri.getQueryParameter("from");
                // An empty from defaults to "h5", but only after group_id is present and
                // ensureMainActivityInTask has returned true.
                if (!TextUtils.isEmpty(groupId)) {
                    if (ensureMainActivityInTask()) {
                        if (TextUtils.isEmpty(from)) {
                            from = "h5";
                        }
                        enterParty(groupId, from);
                        return;
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            } else if (TextUtils.equals(target, "mystery")) {
                if (ensureMainActivityInTask()) {
                    NobleSettingActivity.start(this);
                } else {
                    OfflineDispatchManager.setPendingJump(target, uri);
                }
            } else if (TextUtils.equals(target, "topic")) {
                String title = uri.getQueryParameter("title");
                String from = uri.getQueryParameter("from");
                // A topic link needs a non-empty title; from may be null and is passed through as
                // is.
                if (!TextUtils.isEmpty(title)) {
                    if (ensureMainActivityInTask()) {
                        TopicDetailActivity.start(this, title, from);
                    } else {
                        OfflineDispatchManager.setPendingJump(target, uri);
                    }
                }
            }
            // Shared exit for every branch that did not return early, including targets that
            // matched no branch and branches whose preconditions failed.
            finish();
        } else {
            // Types other than "goto" end here after being reported.
            finish();
        }
    }

    /**
     * Only parses and stores the link; dispatching waits for onResume, so it happens once the
     * activity is in the foreground.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window hidden so the routing activity shows no UI of its own while it works.
        setVisible(false);
        LivingLog.logWarn("off-jump", "dispatch create");
        // Any exception while reading or parsing the intent data is logged and ends the activity,
        // which covers a missing data string.
        try {
            Intent intent = getIntent();
            String dataString = intent.getDataString();
            LogManager.getInstance().log("schema-dispatch", dataString);
            Uri uri = Uri.parse(dataString);
            if (uri == null) {
                finish();
                return;
            }
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                finish();
                return;
            }
            // Example: path "/goto/profile" splits into ["", "goto", "profile"], giving type
            // "goto" and target "profile"; extra segments beyond the third are ignored.
            String[] split = path.split("/");
            // "/goto" and "/goto/" both split to length 2, because Java's split drops trailing
            // empty strings, so a link with no target closes here.
            if (split.length <= 2) {
                finish();
                return;
            }
            this.dispatchType = split[1];
            this.dispatchTarget = split[2];
            this.dispatchUri = uri;
        } catch (Exception e) {
            // Only the exception text is logged; the activity finishes without dispatching.
            LivingLog.logDebug("schema-dispatch", e.toString());
            finish();
        }
    }

    /**
     * Logs the pause; no state changes, so a pending dispatchUri survives until the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LivingLog.logWarn("off-jump", "dispatch pause");
    }

    /**
     * Dispatches the stored link on the first resume after onCreate and does nothing on later
     * resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LivingLog.logWarn("off-jump", "dispatch resume");
        if (this.dispatchUri != null) {
            Uri uri = this.dispatchUri;
            // Cleared before dispatching so that coming back to this activity, for example after a
            // permission prompt or a dialog's own screen, does not route the same link twice.
            this.dispatchUri = null;
            checkPrivacyThenDispatch(this.dispatchType, this.dispatchTarget, uri);
        }
    }

    /**
     * When isAgreed returns true, the welcome policy dialog is shown first and the dispatch waits
     * for its agree callback; when it returns false, permissions are requested right away.
     */
    public void checkPrivacyThenDispatch(final String type, final String target, final Uri uri) {
        PrivatePolicyManager privacyManager = PrivatePolicyManager.getInstance();
        boolean agreed = privacyManager.isAgreed();
        // The dialog is built from the shared PrivacyConfig title and content.
        if (agreed) {
            PrivacyCommon config = PrivacyConfig.instance;
            PrivatePolicyDialogWelcome dialog = new PrivatePolicyDialogWelcome(this, config.getTitle(), config.getContent());
            dialog.setDismissListener(new PrivatePolicyDialogWelcome.DismissListener() {
                @Override
                public void onAgreed() {
                    // The agreed flag is cleared before the permission request, so that isAgreed
                    // reports false the next time this method runs.
                    privacyManager.clearAgreed();
                    requestPermissionAndDispatch(type, target, uri);
                }

                // Dismissal and rejection take no action, so the link is not dispatched on those
                // paths.
                @Override
                public void onDismissed(Object result) {
                }

                @Override
                public void onRejected() {
                }
            });
            dialog.show();
        } else {
            requestPermissionAndDispatch(type, target, uri);
        }
    }
}
