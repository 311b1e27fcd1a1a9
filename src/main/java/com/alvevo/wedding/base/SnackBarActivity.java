/*
 * An activity base class that adds an overlay container on top of every layout set through
 * setContentView, then uses it to show snackbars and notices that arrive on the event bus. Both
 * setContentView overloads inflate the container and append it as the last child of the window's
 * content view. Until that happens, the snack and notice handlers do nothing. showSnack builds one
 * of three layouts (IM message, link invite, toast), and dispatchNotice decides from the notice's
 * display scope whether it appears on this page or goes back to NoticeManager. Clicks lead to
 * chat, message lists or live rooms, using dialog fragments instead of activities when
 * useDialogMode holds. The snackbar, countDownTimer and notice fields keep the most recently
 * created instances so later clicks, timers and teardown can reach them.
 */
package com.alvevo.wedding.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.immerse.PaddingWindowInsets;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.alvevo.wedding.BaseApplication;
import com.alvevo.wedding.R;
import com.alvevo.wedding.baseui.snackbar.TSnackbar;
import com.alvevo.wedding.baseui.snackbar.TSnackbarIMView;
import com.alvevo.wedding.baseui.snackbar.TSnackbarToastView;
import com.alvevo.wedding.baseui.snackbar.TSnackbarView;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.constants.ActivityConstants;
import com.alvevo.wedding.dispatch.model.ClosePlayEvent;
import com.alvevo.wedding.dispatch.model.PlayEventType;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity;
import com.alvevo.wedding.message.im.ChatHelperKt;
import com.alvevo.wedding.message.model.ChatInfo2;
import com.alvevo.wedding.message.msgbean.MsgIMBean;
import com.alvevo.wedding.message.msgbean.MsgIMGiftBean;
import com.alvevo.wedding.message.msgbean.MsgIMImageBean;
import com.alvevo.wedding.message.msgbean.MsgIMInteractBean;
import com.alvevo.wedding.message.msgbean.MsgIMSystemBean;
import com.alvevo.wedding.message.msgbean.MsgIMTextBean;
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean;
import com.alvevo.wedding.message.msgbean.MsgToastBean;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.alvevo.wedding.message.msgbean.UserOperatorPrivilegeBean;
import com.alvevo.wedding.message.ui.InteractMessageActivity;
import com.alvevo.wedding.message.ui.SystemMessageActivity;
import com.alvevo.wedding.message.ui.half.ChatDialogFragment;
import com.alvevo.wedding.message.ui.half.InteractMessageDialogFragment;
import com.alvevo.wedding.message.ui.half.SystemMessageDialogFragment;
import com.alvevo.wedding.notice.MsgNotificationBean;
import com.alvevo.wedding.notice.NoticeManager;
import com.alvevo.wedding.notice.NotificationDisplay;
import com.alvevo.wedding.notice.TNotice;
import com.alvevo.wedding.proom.watch.ProomWatchActivity;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.model.AccountStateBean;
import com.alvevo.wedding.user.model.AccountStatesBean;
import com.alvevo.wedding.user.request.GetUserStatesRequest;
import com.alvevo.wedding.utils.LiveTypeUtilKt;
import com.alvevo.wedding.watch.EnterLiveCallback;
import com.alvevo.wedding.watch.EnterLiveHelper;
import com.alvevo.wedding.watch.InviteEventManagerKt;
import com.alvevo.wedding.watch.LinkSnackCallback;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SnackBarActivity extends BaseActivity {
    /**
     * Set to true when a link invite's action is clicked, so the dismiss callback skips the close
     * report. It is reset to false when each new invite is built and again after each dismissal.
     */
    private boolean linkAccepted = false;
    /**
     * Created in setContentView and null before that. Every show path checks it before building
     * anything.
     */
    public ViewGroup snackContainer;
    public TSnackbar snackbar;
    /**
     * Only one countdown runs at a time, because startCountdown cancels the previous timer first.
     * The accept click and onDestroy also cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * The last notice shown by dispatchNotice, removed at once in onDetachedFromWindow.
     */
    public TNotice notice;

    /**
     * Compares the bean's display scope with the current page as reported by ActivityConstants. A
     * display value that matches none of the four scopes leaves showNow false. A notice that is
     * not shown here is not kept; requestShow is called on NoticeManager instead.
     */
    private void dispatchNotice(MsgNotificationBean bean) {
        boolean showNow = false;
        int currentDisplay = bean.getDisplay();
        if (currentDisplay == NotificationDisplay.NOTICE_DISPLAY_ALL.getValue()) {
            // 全部页面都显示
            showNow = true;
        } else if (currentDisplay == NotificationDisplay.NOTICE_DISPLAY_SQUARE.getValue()) {
            // 仅在非直播间页面显示
            if (!ActivityConstants.isWatchPage() && !ActivityConstants.isCurrentLivePage()) {
                showNow = true;
            }
        } else if (currentDisplay == NotificationDisplay.NOTICE_DISPLAY_LIVE.getValue()) {
            // 仅在直播间页面显示
            if (ActivityConstants.isWatchPage() || ActivityConstants.isCurrentLivePage()) {
                showNow = true;
            }
        } else if (currentDisplay == NotificationDisplay.NOTICE_DISPLAY_SINGLE.getValue()) {
            // 仅在特定房间页面显示
            String liveId = bean.getLive_id();
            // liveId为空，非法数据直接不处理
            if (TextUtils.isEmpty(liveId)) {
                showNow = false;
            } else {
                // For a single-room notice, a watch page compares live_id with getLastRoute, and a
                // live page compares it with getRouteKey. For example, a live_id of "abc" shows
                // only when the matching route value is also "abc".
                if ((ActivityConstants.isWatchPage() && TextUtils.equals(liveId, ActivityConstants.getLastRoute())) ||
                        (ActivityConstants.isCurrentLivePage() && TextUtils.equals(liveId, ActivityConstants.getRouteKey()))) {
                    showNow = true;
                }
            }
        }
        if (showNow) {
            // The new notice is stored in the field, for removal on detach, and registered as
            // NoticeManager's current notice.
            notice = TNotice.Companion.create(this, snackContainer, bean);
            notice.show();
            NoticeManager.INSTANCE.setCurrentNotice(notice);
        } else {
            NoticeManager.INSTANCE.requestShow();
        }
    }

    /**
     * Opens a chat only when the operator and both its uid and nickname are non-null; otherwise
     * nothing happens. In dialog mode it shows a ChatDialogFragment built from a ChatInfo2 holding
     * the operator as target and the current user as self. Otherwise it opens the chat activity
     * for that uid and nickname.
     */
    private void openChatFromMessage(MsgIMBean bean) {
        UserOperatorBean operator = bean.getOperate_by();
        if (operator != null) {
            if (operator.getUid() != null && operator.getNickname() != null) {
                if (useDialogMode()) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag(
                                "dialog_im_chat");
                        // Removing an earlier fragment with the same tag in the same transaction
                        // as show keeps at most one chat dialog on screen.
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        UserOperatorBean mySelf = UserManager.INSTANCE.buildSelfDetail().toOperatorBean();
                        ChatInfo2 chatInfo = new ChatInfo2();
                        chatInfo.setUserTarget(operator);
                        chatInfo.setMySelf(mySelf);
                        chatInfo.setId(operator.getUid());
                        chatInfo.setChatName(operator.getNickname());
                        chatInfo.setType(1);
                        ChatDialogFragment dialogFragment = ChatDialogFragment.newInstance(chatInfo);
                        dialogFragment.show(ft, "dialog_im_chat");
                    }
                    // This return keeps dialog mode from falling through to the activity path,
                    // even when the fragment manager is null.
                    return;
                }
                ChatHelperKt.openChatActivity(operator.getUid(), operator.getNickname(), operator);
            }
        }
    }

    /**
     * For male users the chat opens only after an account-states request for the operator's uid
     * returns. The first returned state must be non-null and carry the same uid. A null response,
     * non-AccountStatesBean data, an empty list or a different uid leaves the chat closed. Other
     * users go straight to openChatFromMessage.
     */
    private void handleOperatorMessage(MsgIMBean bean) {
        boolean isMale = UserManager.INSTANCE.isMale();
        if (isMale) {
            // 先查询对方账号状态，确认后再打开聊天
            UserOperatorBean operator = bean.getOperate_by();
            if (operator != null && operator.getUid() != null) {
                String uid = operator.getUid();
                List<String> idList = new ArrayList<>();
                idList.add(uid);
                GetUserStatesRequest request = new GetUserStatesRequest(idList);
                IHttpEngine engine = HttpEngineFactory.create();
                engine.setRequest(request);
                engine.setRequestListener(new RequestListener() {
                    @Override
                    public void onResponse(IRequest req, IResponse response) {
                        if (response != null && response.getData() != null) {
                            if (response.getData() instanceof AccountStatesBean) {
                                AccountStatesBean states = (AccountStatesBean) response.getData();
                                List<AccountStateBean> stateList = states.getStates();
                                if (stateList != null && stateList.size() > 0) {
                                    AccountStateBean state = stateList.get(0);
                                    if (state != null) {
                                        if (TextUtils.equals(state.getUid(), uid)) {
                                            openChatFromMessage(bean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                // postJson sends the request, and onResponse runs later, so openChatFromMessage is
                // reached asynchronously on this path.
                engine.postJson();
            }
        } else {
            openChatFromMessage(bean);
        }
    }

    /**
     * Once EnterLiveHelper reports success and the live type passes checkLiveTypeEnterable, posts
     * a ClosePlayEvent for the room kind and starts that room's screen. Exclusive types are
     * checked first and go through acceptLinkInvite. Normal, the three multi-room types and meet
     * rooms each start their own activity. Any other type does nothing.
     */
    private void enterLinkLive(MsgLinkInviteBean bean) {
        EnterLiveHelper enterLive = new EnterLiveHelper(this);
        enterLive.checkAndEnterInviteLiveWithCallback(bean.getLive_id(), bean.getLive_type(),
                new EnterLiveCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (!result) {
                            return;
                        }
                        boolean canEnter = LiveTypeUtilKt.checkLiveTypeEnterable(bean.getLive_type());

                        if (!canEnter) {
                            return;
                        }
                        if (LiveTypeUtilKt.isExclusiveType(bean.getLive_type())) {
                            // In every branch the ClosePlayEvent is posted before the start call.
                            // Its ordinal comes from TYPE_NORMAL, TYPE_MULTI or TYPE_MEET,
                            // depending on the room kind.
                            EventBusManager.getInstance().getEventBus().post(new ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal()));
                            WatchDetailActivity2.acceptLinkInvite(SnackBarActivity.this, bean);
                        } else if (bean.getLive_type() == LiveTypeBean.LIVE_TYPE_NORMAL.getValue()) {
                            EventBusManager.getInstance().getEventBus().post(new ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal()));
                            WatchDetailActivity2.start(SnackBarActivity.this, bean.getLive_id(), bean.getLive_type());
                        } else if (bean.getLive_type() == LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue() ||
                                bean.getLive_type() == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.getValue() ||
                                bean.getLive_type() == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.getValue()) {
                            EventBusManager.getInstance().getEventBus().post(new ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal()));
                            ProomWatchActivity.startWithLiveId(SnackBarActivity.this, bean.getLive_id(), bean.getLive_type());
                        } else if (bean.getLive_type() == LiveTypeBean.LIVE_TYPE_MEET.getValue()) {
                            EventBusManager.getInstance().getEventBus().post(new ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal()));
                            MeetRoomWatchActivity.startWithLiveId(SnackBarActivity.this, bean.getLive_id(), bean.getLive_type());
                        }
                    }
                });
    }

    /**
     * Runs a 30-second timer that ticks each second and rewrites the label as "去上麦 Ns". For
     * example, 12,400 ms left gives 12,400 / 1000 = 12, so the label reads 12s. Ticks at 1000 ms
     * or less are skipped and the last label stays. On finish it dismisses the snackbar captured
     * when the timer started, so a snackbar shown later is not dismissed by this timer.
     */
    private void startCountdown(final TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final TSnackbar target = snackbar;
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long leftTimeInMilliseconds) {
                if (leftTimeInMilliseconds > 1000) {
                    if (textView != null) {
                        textView.setText("去上麦 " + (leftTimeInMilliseconds / 1000) + "s");
                    }
                }
            }

            @Override
            public void onFinish() {
                if (target != null) {
                    target.dismiss();
                }
            }
        }.start();
    }

    /**
     * Returns the window's content frame, the parent that setContentView fills and that the snack
     * container is appended to.
     */
    private static ViewGroup findContentView(Activity context) {

        return (ViewGroup) context.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Empty hook for subclasses. Only the IM snackbar's callback calls it, and the same holds for
     * onSnackShown below.
     */
    public void onSnackDismissed() {
    }

    public void onSnackShown() {
    }

    /**
     * True when ActivityConstants.isFlagE or isFlagD holds. In that case message destinations open
     * as dialog fragments over the current page instead of new activities.
     */
    private boolean useDialogMode() {
        if (ActivityConstants.isFlagE()||ActivityConstants.isFlagD()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the first running task's top activity has this package name and this class's
     * canonical name. A null task gives false, so no snack is shown.
     */
    private boolean isTopActivity() {
        ActivityManager.RunningTaskInfo targetTask = getTopTaskInfo();
        if (targetTask != null && isSameTopActivity(targetTask, getPackageName(), this.getClass().getCanonicalName())) {
            LivingLog.logInfo("zs", this.getPackageName() + "  \n     SimpleName====" + this.getClass().getSimpleName() + "\n     name===" + this.getClass().getName());
            return true;
        }
        return false;
    }

    /**
     * An immersive page (content laid out under the status bar) pads the snack container below it.
     */
    private boolean isImmerseEnabled() {
        ImmerseConfig config = getImmerseConfig();
        return config != null && config.getFitsSystemWindow();
    }

    /**
     * Works only on API 20 and above with an existing container. It marks the container as fitting
     * system windows and installs PaddingWindowInsets as its insets listener. setContentView calls
     * it only when isImmerseEnabled is true.
     */
    protected void applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= 20 && this.snackContainer != null) {
            this.snackContainer.setFitsSystemWindows(true);
            ViewCompat.setOnApplyWindowInsetsListener(this.snackContainer, new PaddingWindowInsets());
        }
    }

    /**
     * Chooses where a message click leads, by message type. Types 101 to 103, 196 and 197 go
     * through handleOperatorMessage to a chat. Types 153 and 154 open the interact list, and 199
     * opens the system list, each as a dialog fragment in dialog mode and as an activity
     * otherwise. Any other type is ignored.
     */
    public void onImMessageClick(MsgIMBean bean) {
        int type = bean.getType();
        switch (type) {
            // 196 and 197 have no break, so they run the same chat branch as 101 to 103.
            case 196:
            case 197:
                // IM消息点击跳转到聊天页
            case 101:
            case 102:
            case 103:
                handleOperatorMessage(bean);
                break;
            case 153:
            case 154: {
                // 互动页点击
                if (useDialogMode()) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag(
                                "dialog_im_interact");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        InteractMessageDialogFragment fragment = new InteractMessageDialogFragment();
                        fragment.show(ft, "dialog_im_interact");
                    }
                    // Returning here skips the activity start. The same pattern is used for the
                    // system branch below.
                    return;
                }
                InteractMessageActivity.Companion.start(this);
            }
            break;
            case 199: {
                // 系统页点击
                if (useDialogMode()) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (fm != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        Fragment prev = fm.findFragmentByTag(
                                "dialog_im_system");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        SystemMessageDialogFragment fragment = new SystemMessageDialogFragment();
                        fragment.show(ft, "dialog_im_system");
                    }
                    return;
                }
                SystemMessageActivity.Companion.start(this);
            }
            break;
        }
    }

    /**
     * Shows nothing unless there is a bean, a container, and this activity is on top. Each branch
     * replaces the snackbar field, so dismiss calls always act on the latest snackbar; the
     * countdown dismisses only the snackbar it was started for.
     */
    protected void showSnack(final SnackBean bean) {
        if (bean != null && snackContainer != null && isTopActivity()) {
            Object action = bean.getData();
            // The third argument to TSnackbar.make selects the layout: 1 for IM messages, 0 for
            // link invites and 2 for toasts. Each branch casts getView to the view class that
            // matches that value.
            if (action instanceof MsgIMBean) {
                snackbar = TSnackbar.make(getApplicationContext(), snackContainer, bean.getDuration(), 1);
                TSnackbarIMView view = (TSnackbarIMView) snackbar.getView();
                final MsgIMBean imBean = (MsgIMBean) action;
                if (imBean instanceof MsgIMTextBean) {
                    MsgIMTextBean textBean = (MsgIMTextBean) imBean;
                    UserOperatorBean operator = textBean.getOperate_by();
                    if (operator != null) {
                        view.setAvatar(operator.getAvatar(), UserManager.INSTANCE.getDefaultAvatar(operator.isMale()));
                        view.setTitle(operator.getNickname());
                    }
                    // Type 196 text messages show a fixed image-notice string instead of their own
                    // text.
                    if (textBean.getType() == 196) {
                        view.setContent(StringUtils.getString(R.string.im_notice_content_image));
                    } else {
                        view.setContent(textBean.getText());
                    }
                } else if (imBean instanceof MsgIMImageBean) {
                    MsgIMImageBean imageBean = (MsgIMImageBean) imBean;
                    UserOperatorBean operator = imageBean.getOperate_by();
                    if (operator != null) {
                        view.setAvatar(operator.getAvatar(), UserManager.INSTANCE.getDefaultAvatar(operator.isMale()));
                        view.setTitle(operator.getNickname());
                    }
                    view.setContent(StringUtils.getString(R.string.im_notice_content_hint));
                } else if (imBean instanceof MsgIMGiftBean) {
                    MsgIMGiftBean giftBean = (MsgIMGiftBean) imBean;
                    UserOperatorBean operator = giftBean.getOperate_by();
                    if (operator != null) {
                        view.setAvatar(operator.getAvatar(), UserManager.INSTANCE.getDefaultAvatar(operator.isMale()));
                        view.setTitle(operator.getNickname());
                    }
                    view.setContent(StringUtils.getString(R.string.im_notice_content_gift));
                } else if (imBean instanceof MsgIMInteractBean) {
                    MsgIMInteractBean interactBean = (MsgIMInteractBean) imBean;
                    UserOperatorBean operator = interactBean.getOperate_by();
                    if (operator != null) {
                        view.setAvatar(operator.getAvatar(), UserManager.INSTANCE.getDefaultAvatar(operator.isMale()));
                        if (interactBean.getType() == 154) {
                            view.setTitle(operator.getNickname() + " 回复了你的评论");
                        } else {
                            view.setTitle(operator.getNickname() + " 评论了你的动态");
                        }
                    }
                    view.setContent(interactBean.getText());
                } else if (imBean instanceof MsgIMSystemBean) {
                    MsgIMSystemBean systemBean = (MsgIMSystemBean) imBean;
                    systemBean.getOperate_by();
                    // System messages ignore the operator and always use the built-in notification
                    // icon, an empty avatar url and a fixed title.
                    view.setAvatar("", R.drawable.icon_notification_im);
                    view.setTitle("重要通知");
                    view.setContent(systemBean.getText());
                }
                // The content area and the action button run the same click routing and then
                // dismiss. They read the snackbar field when clicked, so they act on whichever
                // snackbar is current at that moment.
                view.setContentClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImMessageClick(imBean);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    }
                });
                snackbar.setAction(new View.OnClickListener() {
                    public void onClick(View view) {
                        onImMessageClick(imBean);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    }
                });
                // Only IM snackbars forward shown and dismissed events to the onSnackShown and
                // onSnackDismissed hooks.
                snackbar.addCallback(new TSnackbar.Callback() {
                    @Override
                    public void onShown(TSnackbar snackbar) {
                        super.onShown(snackbar);
                        SnackBarActivity.this.onSnackShown();
                    }

                    @Override
                    public void onDismissed(TSnackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        SnackBarActivity.this.onSnackDismissed();
                    }
                });
                snackbar.show();
            } else if (action instanceof MsgLinkInviteBean) {
                // Reset so that acceptance of an earlier invite cannot suppress this invite's
                // close report.
                linkAccepted = false;
                // 对于连麦邀请，则点击直接跳转
                snackbar = TSnackbar.make(getApplicationContext(), snackContainer, bean.getDuration(), 0);
                TSnackbarView view = (TSnackbarView) snackbar.getView();
                final MsgLinkInviteBean linkBean = (MsgLinkInviteBean) action;
                UserOperatorPrivilegeBean operator = linkBean.getOperate_by();
                if (operator != null) {
                    view.setAvatar(operator.getAvatar(), UserManager.INSTANCE.getDefaultAvatar(operator.isMale()));
                    view.setTitle(operator.getNickname());
                }
                ImageView iconView = view.getIconView();
                if (iconView != null) {
                    LiveTypeUtilKt.setExclusiveTypeIcon(iconView, linkBean.getLive_type());
                }
                view.setActionContainerVisible(true);
                // Exclusive-type invites get the 30-second countdown label, and male users also
                // see a price line. Other invites show "去聊聊" with no price and no countdown.
                if (LiveTypeUtilKt.isExclusiveType(linkBean.getLive_type())) {
                    boolean isMale = UserManager.INSTANCE.isMale();
                    view.setOkTitle("去上麦 30s");
                    if (isMale) {
                        view.setOkContentVisible(true);
                        // 音频独家，就是独家语音
                        int mPrice = 0;
                        // Voice exclusive rooms take the voice link price. Every other exclusive
                        // type uses the exclusive link price.
                        boolean exclusiveVoice = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.getValue() == linkBean.getLive_type();
                        if (exclusiveVoice) {
                            // The configured price is cast to int before formatting. For example,
                            // a value of 20 gives "20颗喜糖/分钟".
                            mPrice = (int) GlobalConfigService.Companion.getExclusiveVoiceLinkPrice();
                        } else {
                            // 其它都是独家视频
                            mPrice = (int) GlobalConfigService.Companion.getExclusiveLinkPrice();
                        }
                        view.setOkContent(mPrice + "颗喜糖/分钟");
                    } else {
                        view.setOkContentVisible(false);
                    }
                    startCountdown(view.getOkTitleView());
                } else {
                    view.setOkContentVisible(false);
                    view.setOkTitle("去聊聊");
                }
                snackbar.setAction(new View.OnClickListener() {
                    public void onClick(View view) {
                        // linkAccepted is set before the dismiss call further down, so the
                        // dismissal callback sees the acceptance and skips the close report.
                        linkAccepted = true;
                        enterLinkLive(linkBean);

                        String anchorId = null;
                        if (linkBean.getOperate_by() != null) {
                            anchorId = linkBean.getOperate_by().getUid();
                        }
                        if (LiveTypeUtilKt.isExclusiveType(linkBean.getLive_type())) {
                            // Exclusive types report with reportMaidanLigature and others with
                            // reportMaidanInviteEnter. Both pass the operator uid, or null when
                            // there is no operator.
                            InviteEventManagerKt.reportMaidanLigature(linkBean.getLive_type(), linkBean.getSource(), anchorId);
                        } else {
                            InviteEventManagerKt.reportMaidanInviteEnter(linkBean.getLive_type(), linkBean.getSource(), anchorId);
                        }

                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
                // LinkSnackCallback carries the invite bean. On dismissal a close is reported only
                // if the invite was not accepted and the bean is still set. Then the bean is
                // cleared and linkAccepted is reset, so a repeated dismissal cannot report twice.
                snackbar.addCallback(new LinkSnackCallback(linkBean) {
                    @Override
                    public void onShown(TSnackbar snackbar) {
                        super.onShown(snackbar);
                    }

                    @Override
                    public void onDismissed(TSnackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);

                        MsgLinkInviteBean link = getBean();
                        if (!linkAccepted && link != null) {
                            String anchorId = null;
                            if (linkBean.getOperate_by() != null) {
                                anchorId = linkBean.getOperate_by().getUid();
                            }
                            InviteEventManagerKt.reportCloseMaidanInvite(link.getLive_type(), link.getSource(), anchorId);
                        }
                        setBean(null);
                        linkAccepted = false;
                    }
                });
                snackbar.show();
                // The text and marquee are applied after show. The marquee scrolls only while the
                // view is selected, and a repeat limit of -1 makes it repeat without end.
                TextView contentView = view.getContentView();
                if (contentView != null) {
                    contentView.setText(linkBean.getText());
                    //实现跑马灯效果
                    contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    contentView.setSelected(true);
                    contentView.setFocusable(true);
                    contentView.setFocusableInTouchMode(true);
                    contentView.setMarqueeRepeatLimit(-1);
                }
            } else if (action instanceof MsgToastBean) {
                MsgToastBean toastBean = (MsgToastBean) action;
                String text = toastBean.getText();
                // A toast with null or empty text shows nothing and leaves the snackbar field
                // unchanged.
                if (!TextUtils.isEmpty(text)) {
                    snackbar = TSnackbar.make(getApplicationContext(), snackContainer, bean.getDuration(), 2);
                    TSnackbarToastView view = (TSnackbarToastView) snackbar.getView();
                    view.setMessage(text);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Subclasses can override this and shouldShowNotice to turn the features off. Both return true
     * by default.
     */
    protected boolean shouldShowSnack() {
        return true;
    }

    protected boolean shouldShowNotice() {
        return true;
    }

    /**
     * Asks ActivityManager for at most one running task. Returns the first entry, or null when the
     * list is null or empty.
     */
    @Nullable
    public ActivityManager.RunningTaskInfo getTopTaskInfo() {

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
            return runningTasks.get(0);
        }
        return null;
    }

    public boolean isSameTopActivity(ActivityManager.RunningTaskInfo targetTask, String packageName, String className) {

        if (targetTask != null) {
            ComponentName topActivity = targetTask.topActivity;
            // Both the package name and the class name must match exactly; a partial match gives
            // false.
            if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppEnv.appVersion is not 1, the app is reinitialized and this activity finishes
        // before it registers on the event bus.
        if(AppEnv.appVersion!=1){
            LivingLog.logError("SnackBarActivity","reInitApp:"+this, null);
            BaseApplication.reInitApp();
            finish();
            return;
        }
        // The isRegistered check prevents a second registration, which greenrobot EventBus rejects
        // with an exception.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The activity unregisters before super.onDestroy. The countdown is cancelled so its
        // onFinish cannot dismiss a snackbar after the activity is gone.
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A notice still on screen is removed at once when the window detaches.
        if (notice != null) {
            notice.removeImmediately();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgNotificationBean bean) {
        if (!shouldShowNotice()) {
            return;
        }
        if (bean != null && snackContainer != null) {
            // Only the instance that ActivityConstants reports as the current activity dispatches,
            // so other live subclasses ignore the same post.
            if (ActivityConstants.isCurrentActivity(this.getClass().getName())) {
                dispatchNotice(bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SnackBean bean) {
        // getTotalShow lets a snack through even when a subclass has turned snacks off. The bean
        // must be non-null here, because it is read whenever shouldShowSnack is false.
        if (!shouldShowSnack() && !bean.getTotalShow()) {
            return;
        }
        showSnack(bean);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // A new container is inflated on each call with no parent. It is added at index
        // childCount, the last position, so it draws above the page content.
        snackContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.watch_blessing_snack_container_view, null);
        if (findContentView(this) != null) {
            int childCount = findContentView(this).getChildCount();
            findContentView(this).addView(snackContainer, childCount);
        }
        // Insets padding is applied only on immersive pages. The overload below follows the same
        // steps for a View argument.
        if (isImmerseEnabled()) {
            applyWindowInsets();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        snackContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.watch_blessing_snack_container_view, null);
        if (findContentView(this) != null) {
            int childCount = findContentView(this).getChildCount();
            findContentView(this).addView(snackContainer, childCount);
        }
        if (isImmerseEnabled()) {
            applyWindowInsets();
        }
    }

}
