/*
 * Keeps one deferred deep-link jump, an action name plus its Uri, in static fields and replays it
 * later against whichever Activity calls handlePendingJump. setPendingJump overwrites any earlier
 * jump, so only the latest one survives. handlePendingJump clears both fields before routing, so
 * each stored jump runs at most once. Routing matches the action string and reads query parameters
 * from the Uri to open a screen, an in-app web page, a chat, a recharge page, a party or a live
 * room. The profile live check, CP link and party routes finish in service callbacks, and the
 * seeding route passes through a live-entry check, a camera permission request and a real-name
 * check.
 */
package com.alvevo.wedding.dispatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.kotlin.Either;
import com.bralefen.kotlin.Failure;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.NumberUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.baseui.ConfirmDialog;
import com.alvevo.wedding.baseui.ConfirmDialogListener;
import com.alvevo.wedding.cp.CPActivity;
import com.alvevo.wedding.cp.CPCallHelperKt;
import com.alvevo.wedding.cp.model.CPCallBean;
import com.alvevo.wedding.dispatch.model.UserLiveInfoService;
import com.alvevo.wedding.dynamic.DynamicPublishActivity;
import com.alvevo.wedding.home.ui.DialogMatchmakerGuide;
import com.alvevo.wedding.live.LivePrepareActivity;
import com.alvevo.wedding.live.model.LiveInfoBean;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.message.ui.SystemMessageActivity;
import com.alvevo.wedding.party.PartyEnterHelper;
import com.alvevo.wedding.party.PartyListActivity;
import com.alvevo.wedding.setting.NobleSettingActivity;
import com.alvevo.wedding.topic.TopicDetailActivity;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.UserModifyActivity;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.user.VerifyRealNameActivity;
import com.alvevo.wedding.wallet.FirstRechargeActivity;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.alvevo.wedding.wallet.RechargeActivity;
import com.alvevo.wedding.watch.EnterLiveCallback;
import com.alvevo.wedding.watch.EnterLiveHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OfflineDispatchManager {

    // Jump stored until an activity is available to handle it
    private static String pendingAction;
    /**
     * Both fields must be set for a jump to run; if either is null, handlePendingJump does nothing
     * and leaves the other field as it was.
     */
    private static Uri pendingUri;

    /**
     * Replaces any stored jump without running it; passing a null for either value leaves the pair
     * inert until a later call supplies both.
     */
    public static void setPendingJump(String action, Uri uri) {
        pendingAction = action;
        pendingUri = uri;
    }

    /**
     * Does nothing unless both pending fields and the activity are non-null; an action that
     * matches no branch below is consumed and dropped, because the fields are cleared before
     * matching.
     */
    public static void handlePendingJump(Activity activity) {
        if (pendingAction != null && pendingUri != null && activity != null) {
            String action = pendingAction;
            Uri uri = pendingUri;
            // Clearing before dispatch means a jump is never replayed by a later call, even when
            // its route returns early or its asynchronous work fails.
            pendingAction = null;
            pendingUri = null;
            //实名认证
            if ("authentication".equals(action)) {
                activity.startActivity(new Intent(activity, VerifyRealNameActivity.class));
            } else if ("account".equals(action)) {
                JumpUtils.H5Inner.forUrl(H5UrlConstants.ACCOUNT_URL)
                        .setWhite(true)
                        .stampRandom(true)
                        .setUserId(UserUtils.getUid())
                        .open();
            } else if ("seeding".equals(action)) {
                startSeeding(activity);
            } else if ("playing".equals(action)) {
                // Without a non-empty live_id this route does nothing; the other parameters are
                // optional, apply becomes true only for the exact string "1", and delay falls back
                // to 0 through parseIntOr.
                String liveid = uri.getQueryParameter("live_id");
                if (!TextUtils.isEmpty(liveid)) {
                    String apply = uri.getQueryParameter("apply");
                    String ticketid = uri.getQueryParameter("ticket_id");
                    String giftPanel = uri.getQueryParameter("giftpanel");
                    String giftid = uri.getQueryParameter("gift_id");
                    String from = uri.getQueryParameter("from");
                    String dotFrom = uri.getQueryParameter("dot_from");
                    String call_time = uri.getQueryParameter("day");
                    String delay = uri.getQueryParameter("delay");
                    String schema = uri.getQueryParameter("schema");
                    enterLive(activity, liveid, from, dotFrom, call_time, "1".equals(apply), ticketid, giftPanel, giftid, NumberUtils.parseIntOr(delay, 0), schema);
                }

            } else if ("profile".equals(action)) {
                String uid = uri.getQueryParameter("uid");
                String checkLive = uri.getQueryParameter("check_live");
                if (!TextUtils.isEmpty(uid)) {
                    // Only the exact string "true" triggers the live lookup; any other value, such
                    // as "1" or "TRUE", or a missing one, opens the profile directly.
                    if ("true".equals(checkLive)) {
                        openProfileWithLiveCheck(activity, uid);
                    } else {
                        UserProfileActivity.startProfile(activity, uid);
                    }

                }
            } else if ("webview".equals(action)) {
                String url = uri.getQueryParameter("url");
                // Only URLs accepted by H5InnerActivity.isAppHostUrl are opened, so a webview jump
                // to any other host is dropped; the half_h5 route below applies the same check.
                if (!TextUtils.isEmpty(url) && H5InnerActivity.isAppHostUrl(url)) {
                    JumpUtils.createH5Inner(url).setUserId(UserUtils.getUid()).open();
                }
            } else if ("edit".equals(action)) {
                // page=1 opens the editor with type 1; any other or missing value uses the default
                // start.
                if ("1".equals(uri.getQueryParameter("page"))) {
                    UserModifyActivity.startWithType(activity, 1);
                } else {
                    UserModifyActivity.start(activity);
                }
            } else if ("half_h5".equals(action)) {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url) && H5InnerActivity.isAppHostUrl(url)) {
                    JumpUtils.HalfH5Inner.create(url).setUserId(UserUtils.getUid()).open();
                }
            } else if ("recharge".equals(action)) {
                // from defaults to "schema" when absent or empty, so the recharge screens always
                // receive a non-empty source; reason below defaults to an empty string instead of
                // null.
                String last_page = uri.getQueryParameter("from");
                if (TextUtils.isEmpty(last_page)) {
                    last_page = "schema";
                }
                String type = uri.getQueryParameter("type");
                String reason = uri.getQueryParameter("reason");
                if (TextUtils.isEmpty(reason)) {
                    reason = "";
                }
                // type=1 selects the full RechargeActivity; every other value, including a missing
                // type, opens HalfRechargeActivity with the reason.
                if ("1".equals(type)) {
                    RechargeActivity.Companion.start(activity, last_page);
                } else {
                    HalfRechargeActivity.Companion.startFromContext(activity, last_page, reason);
                }
            } else if ("first_recharge".equals(action)) {
                String last_page = uri.getQueryParameter("from");
                if (TextUtils.isEmpty(last_page)) {
                    last_page = "schema";
                }
                FirstRechargeActivity.Companion.start(activity, last_page);
            } else if ("publish".equals(action)) {
                DynamicPublishActivity.start(activity);
            } else if ("im_system".equals(action)) {
                SystemMessageActivity.Companion.start(activity);
            } else if ("im_1v1".equals(action)) {
                String uid = uri.getQueryParameter("uid");
                String nickname = uri.getQueryParameter("nickname");
                // Both uid and nickname must be non-empty; the chat bean is built from these two
                // only, with every other constructor argument set to zero, false, an empty string
                // or null.
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname)) return;
                UserOperatorBean chatInfo = new UserOperatorBean(uid, nickname, null, 0, 0, "", "", false,
                        0, false, false, false, 0, "", 0, null, null, null, null, null, null,
                        null, null, null, null, null, null);
                ChatHelperKt.openChatActivity(uid, nickname, chatInfo);
            } else if ("cp_link".equals(action)) {
                String ticketId = uri.getQueryParameter("ticket_id");
                String time = uri.getQueryParameter("time");
                String uid = uri.getQueryParameter("uid");
                String nickname = uri.getQueryParameter("nickname");
                // A missing or unparseable time becomes 0 before the check; when isClockSkewed
                // returns true the link is dropped and nothing opens.
                if (CPCallHelperKt.isClockSkewed(NumberUtils.parseLongOr(time, 0L))) {
                    return;
                }
                openCpCall(activity, ticketId, uid, nickname);
            } else if ("party_list".equals(action)) {
                PartyListActivity.launch(activity);
            } else if ("party".equals(action)) {
                String groupId = uri.getQueryParameter("group_id");
                String from = uri.getQueryParameter("from");
                // fromApp starts as "h5" and is replaced by from only when from is non-empty; a
                // jump without group_id stops before any party call.
                String fromApp = "h5";
                if (TextUtils.isEmpty(groupId)) return;

                if (!TextUtils.isEmpty(from)) {
                    fromApp = from;
                }
                enterParty(activity, groupId, fromApp);
            } else if ("mystery".equals(action)) {
                NobleSettingActivity.start(activity);
            } else if ("topic".equals(action)) {
                String title = uri.getQueryParameter("title");
                String from = uri.getQueryParameter("from");
                // A topic jump needs a non-empty title; from is passed on as read, even when null.
                if (TextUtils.isEmpty(title)) return;
                TopicDetailActivity.start(activity, title, from);
            }
        }
    }

    /**
     * Joins the party through PartyEnterHelper; the callback takes no action on the Boolean result
     * and returns null for the Unit return type.
     */
    private static void enterParty(Activity activity, String groupId, String fromApp) {
        new PartyEnterHelper(activity).joinParty(groupId, fromApp, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                return null;
            }
        });
    }

    private static void enterLive(Activity activity, String liveid, String from, String dotFrom, String call_time, boolean playApply, String ticket_id, String giftPanel, String giftId, int delay, String schema) {
        // As in SchemeDispatchActivity: the helper takes the source, the dot source (as the page
        // tag) and the apply flag; it has no place for the day, ticket, gift, delay and schema values.
        new EnterLiveHelper(activity).checkAndEnterLiveWithCallback(liveid, from, null, null, playApply, null, dotFrom, null, 0, null, new EnterLiveCallback() {
            @Override
            public void onResult(boolean isSuccess) {
            }
        });
    }

    /**
     * Asks CPCallHelperKt.checkLinkInfo to check the link; a successful result opens CPActivity
     * with the returned CPCallBean and true as its second argument, and a failure shows nothing.
     */
    private static void openCpCall(Activity activity, String ticketId, String uid, String nickname) {
        CPCallHelperKt.checkLinkInfo(activity, ticketId, uid, nickname, new Function1<Either<? extends Failure.FailureCodeMsg, ? extends CPCallBean>, Unit>() {
            @Override
            public Unit invoke(Either<? extends Failure.FailureCodeMsg, ? extends CPCallBean> cpCallBeanEither) {
                cpCallBeanEither.either(new Function1<Failure.FailureCodeMsg, Object>() {
                    @Override
                    public Object invoke(Failure.FailureCodeMsg failureCodeMsg) {
                        return null;
                    }
                }, new Function1<CPCallBean, Object>() {
                    @Override
                    public Object invoke(CPCallBean cpCallBean) {
                        CPActivity.start(activity, true, cpCallBean);
                        return null;
                    }
                });
                return null;
            }
        });
    }


    /**
     * Camera permission is requested first; once granted, a name-verified user goes to
     * LivePrepareActivity and any other user sees the real-name dialog, while a denial ends the
     * flow with no message.
     */
    private static void startLiveOrVerify(Activity context) {
        new PermissionManager().requestCameraPermission(context, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                if (UserUtils.isNameVerified()) {
                    LivePrepareActivity.start(context);
                } else {
                    showRealNameDialog(context);
                }


            }

            @Override
            public void onDenied() {

            }
        });
    }


    /**
     * Looks up the user's live info first: a lookup failure opens the profile, a result is handed
     * to enterLiveByType, and the profile opens as a fallback only when that entry reports
     * failure.
     */
    private static void openProfileWithLiveCheck(Activity activity, String uid) {
        new UserLiveInfoService().getLiveInfo(uid, new Function1<Either<? extends Failure, LiveInfoBean>, Unit>() {
            @Override
            public Unit invoke(Either<? extends Failure, LiveInfoBean> liveInfoBeanEither) {
                liveInfoBeanEither.either(new Function1<Failure, Object>() {
                    @Override
                    public Object invoke(Failure failure) {
                        UserProfileActivity.startProfile(activity, uid);
                        return null;
                    }
                }, new Function1<LiveInfoBean, Object>() {
                    @Override
                    public Object invoke(LiveInfoBean liveInfoBean) {
                        new EnterLiveHelper(activity).enterLiveByType(liveInfoBean, new EnterLiveCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (!isSuccess) {
                                    UserProfileActivity.startProfile(activity, uid);
                                }
                            }
                        });
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Users that UserManager allows into live continue to the camera and verification checks; all
     * others get DialogMatchmakerGuide instead, and its dismissal triggers nothing further.
     */
    private static void startSeeding(Activity context) {
        if (UserManager.INSTANCE.canEnterLive()) {
            startLiveOrVerify(context);
            return;
        }
        final Dialog selectDlg = new DialogMatchmakerGuide(context);
        selectDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        selectDlg.show();
    }

    /**
     * Confirming opens VerifyRealNameActivity, while cancel and dismiss do nothing; the strings
     * set the title to real-name verification, the message that creating a room needs it, and the
     * confirm button to go verify.
     */
    private static void showRealNameDialog(Context context) {
        ConfirmDialog errorDlg = new ConfirmDialog(context, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                context.startActivity(new Intent(context, VerifyRealNameActivity.class));
            }

            @Override
            public void onCancel() {

            }
        });
        errorDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        errorDlg.setTitleText("实名认证");
        errorDlg.setContentText("创建房间需实名认证，请先完成实名认证");
        errorDlg.setSureText("前往认证");
        errorDlg.show();
    }
}
