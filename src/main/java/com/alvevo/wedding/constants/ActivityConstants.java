/*
 * Keeps app-wide static state that other code queries: the current activity's class name, plus
 * flags and strings about live, mic, call and invite situations. A page records a fully qualified
 * class name with setCurrentActivityClass, and the page checks compare it against fixed name lists
 * filled in the static initializer. The flags and strings are plain static fields written by
 * setters. The named wrappers and combined checks further down read those same fields, so each
 * check stays false until the matching setter has run. No access is synchronized.
 */
package com.alvevo.wedding.constants;

import android.app.Activity;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.alvevo.wedding.dispatch.HalfH5InnerActivity;
import com.alvevo.wedding.dispatch.PopupH5InnerActivity;
import com.alvevo.wedding.friends.FriendListActivity;
import com.alvevo.wedding.home.RelatedActivity;
import com.alvevo.wedding.home.ui.MainActivity;
import com.alvevo.wedding.live.LiveActivity;
import com.alvevo.wedding.login.CompleteRegInfoActivity;
import com.alvevo.wedding.login.CompleteRegInfoActivity2;
import com.alvevo.wedding.login.OneKeyLoginActivity;
import com.alvevo.wedding.login.RegLoginActivity;
import com.alvevo.wedding.meetroom.live.MeetRoomLiveActivity;
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity;
import com.alvevo.wedding.message.ui.ChatActivity;
import com.alvevo.wedding.message.ui.SystemMessageActivity;
import com.alvevo.wedding.proom.live.ProomLiveActivity;
import com.alvevo.wedding.proom.watch.ProomWatchActivity;
import com.alvevo.wedding.search.SearchActivity;
import com.alvevo.wedding.setting.HalfFeedbackActivity;
import com.alvevo.wedding.user.UserProfileActivity;
import com.alvevo.wedding.wallet.FirstRechargeActivity;
import com.alvevo.wedding.wallet.FirstRechargeResultActivity;
import com.alvevo.wedding.wallet.HalfRechargeActivity;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.alvevo.wedding.watch.ui.DialogActivityAnchorInvite;
import com.alvevo.wedding.watch.ui.DialogActivityExclusiveApplyInvite;
import com.alvevo.wedding.watch.ui.DialogActivityInvite;
import com.alvevo.wedding.watch.ui.DialogActivityProomInvite;
import com.alvevo.wedding.watch.ui.DialogExclusiveFinish;
import com.alvevo.wedding.watch.ui.DialogExclusiveNotEnoughFinish;
import com.alvevo.wedding.yule.live.YuleLiveActivity;
import com.alvevo.wedding.yule.watch.YuleWatchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityConstants {
    /**
     * Every flag starts false and every string starts null, so all checks report false until a
     * page sets something.
     */
    private static boolean flagE = false;
    private static String lastRoute = null;
    /**
     * Holds the class name last passed to setCurrentActivityClass; every page-type check compares
     * against it, and while it is null they all return false.
     */
    private static String forTaskId = null;
    private static boolean flagF = false;
    private static boolean flagB = false;
    private static boolean flagH = false;
    private static boolean flagI = false;
    /**
     * Written by setRouteKey or setLivingId and read back only through getRouteKey.
     */
    private static String routeKey = null;
    /**
     * pendingKey and pendingValue are always written together by setPending and compared together
     * by matchesPending.
     */
    private static String pendingKey = null;
    private static String pendingValue = null;
    /**
     * Arrays.asList gives fixed-size lists, so these two cannot grow later, unlike the ArrayLists
     * filled in the static block.
     */
    private static List<String> watchPageClasses = Arrays.asList(WatchDetailActivity2.class.getName(), ProomWatchActivity.class.getName());
    private static List<String> livePageClasses = Arrays.asList(LiveActivity.class.getName(), ProomLiveActivity.class.getName());
    private static List<String> loginPageClasses = new ArrayList<>();
    private static List<String> halfPageClasses = new ArrayList<>();
    private static List<String> mainPageClasses = new ArrayList<>();
    /**
     * A WeakReference, so this static field does not keep an Activity from being garbage
     * collected.
     */
    private static WeakReference<Activity> currentActivityRef;
    /**
     * Has no initializer, so it gets the default false like the other flags.
     */
    private static boolean flagG;

    static {
        // Entries are getName() strings, so a check matches only that exact fully qualified name;
        // a subclass of a listed activity would not match.
        loginPageClasses.add(RegLoginActivity.class.getName());
        loginPageClasses.add(OneKeyLoginActivity.class.getName());
        loginPageClasses.add(CompleteRegInfoActivity.class.getName());
        loginPageClasses.add(CompleteRegInfoActivity2.class.getName());
        halfPageClasses.add(HalfH5InnerActivity.class.getName());
        halfPageClasses.add(HalfRechargeActivity.class.getName());
        halfPageClasses.add(HalfFeedbackActivity.class.getName());
        halfPageClasses.add(PopupH5InnerActivity.class.getName());
        halfPageClasses.add(DialogActivityExclusiveApplyInvite.class.getName());
        halfPageClasses.add(DialogActivityInvite.class.getName());
        halfPageClasses.add(DialogExclusiveFinish.class.getName());
        halfPageClasses.add(DialogExclusiveNotEnoughFinish.class.getName());
        halfPageClasses.add(DialogActivityAnchorInvite.class.getName());
        halfPageClasses.add(DialogActivityProomInvite.class.getName());
        halfPageClasses.add(FirstRechargeActivity.class.getName());
        halfPageClasses.add(FirstRechargeResultActivity.class.getName());
        // LiveActivity, WatchDetailActivity2, ProomLiveActivity and ProomWatchActivity also appear
        // in the live or watch lists, so one recorded page can satisfy several checks at once.
        mainPageClasses.add(MainActivity.class.getName());
        mainPageClasses.add(LiveActivity.class.getName());
        mainPageClasses.add(WatchDetailActivity2.class.getName());
        mainPageClasses.add(SearchActivity.class.getName());
        mainPageClasses.add(FriendListActivity.class.getName());
        mainPageClasses.add(RelatedActivity.class.getName());
        mainPageClasses.add(ChatActivity.class.getName());
        mainPageClasses.add(SystemMessageActivity.class.getName());
        mainPageClasses.add(UserProfileActivity.class.getName());
        mainPageClasses.add(ProomLiveActivity.class.getName());
        mainPageClasses.add(ProomWatchActivity.class.getName());
        mainPageClasses.add(MeetRoomLiveActivity.class.getName());
        mainPageClasses.add(MeetRoomWatchActivity.class.getName());
        mainPageClasses.add(YuleWatchActivity.class.getName());
        mainPageClasses.add(YuleLiveActivity.class.getName());
    }

    /**
     * Replaces any earlier reference; a null argument gives a reference whose get() returns null.
     */
    public static void setCurrentActivityRef(Activity currentActivity) {
        currentActivityRef = new WeakReference<>(currentActivity);
    }

    public static String getRouteKey() {
        return routeKey;
    }

    public static String getLastRoute() {
        return lastRoute;
    }

    public static String getPendingValue() {
        return pendingValue;
    }

    /**
     * True only when key equals pendingKey (TextUtils.equals counts two nulls as equal) and
     * pendingValue is non-empty. For example, after setPending("42", "abc"), matchesPending("42")
     * is true and matchesPending("7") is false; after setPending("42", "") both are false.
     */
    public static Boolean matchesPending(String key) {
        return Boolean.valueOf(TextUtils.equals(key, pendingKey) && !TextUtils.isEmpty(pendingValue));
    }

    public static boolean isFlagG() {
        return flagG;
    }

    /**
     * Exact string match against the recorded name; returns false whenever nothing is recorded,
     * even when activity is also null.
     */
    public static boolean isCurrentActivity(String activity) {
        return forTaskId != null && TextUtils.equals(forTaskId, activity);
    }

    public static boolean isCurrentLivePage() {
        return forTaskId != null && livePageClasses.contains(forTaskId);
    }

    /**
     * Returns false whenever AppEnv.getProcessFlag() is true, whatever the page. Otherwise it is
     * true only for a non-empty recorded name found in mainPageClasses; for example,
     * MainActivity's name with the process flag false gives true.
     */
    public static boolean isMainPage() {
        return (AppEnv.getProcessFlag() || TextUtils.isEmpty(forTaskId) || !mainPageClasses.contains(forTaskId)) ? false : true;
    }

    public static boolean isWatchPage() {
        return forTaskId != null && watchPageClasses.contains(forTaskId);
    }

    /**
     * Checks the name passed in, not the recorded one; null gives false because the list holds no
     * nulls.
     */
    public static boolean isHalfPage(String activity) {
        return halfPageClasses.contains(activity);
    }

    public static boolean isFlagE() {
        return flagE;
    }

    public static boolean isFlagI() {
        return flagI;
    }

    public static boolean isFlagH() {
        return flagH;
    }

    /**
     * The D getter and setter read and write the field named flagB.
     */
    public static boolean isFlagD() {
        return flagB;
    }

    public static boolean isFlagF() {
        return flagF;
    }

    public static boolean isLoginPage() {
        return forTaskId != null && loginPageClasses.contains(forTaskId);
    }

    public static void setFlagG(boolean isFlagG) {
        flagG = isFlagG;
    }

    /**
     * Pass Class.getName() output; a simple class name matches none of the lists.
     */
    public static void setCurrentActivityClass(String className) {
        forTaskId = className;
    }

    public static void setRouteKey(String key) {
        routeKey = key;
    }

    public static void setLastRoute(String route) {
        lastRoute = route;
    }

    public static void setFlagE(boolean isFlagE) {
        flagE = isFlagE;
    }

    /**
     * Overwrites both parts at once; setPending(null, null) clears the entry, after which
     * matchesPending is false for any key.
     */
    public static void setPending(String key, String value) {
        pendingKey = key;
        pendingValue = value;
    }

    public static void setFlagI(boolean isFlagI) {
        flagI = isFlagI;
    }

    public static void setFlagH(boolean isFlagH) {
        flagH = isFlagH;
    }

    public static void setFlagD(boolean flagD) {
        flagB = flagD;
    }

    public static void setFlagF(boolean isFlagF) {
        flagF = isFlagF;
    }

    // Named forms of the flags above, as the pages set and read them: D watching a live, E
    // hosting one, F on the mic (linked), G in a CP call, H the anchor invite showing, I the
    // private-room invite showing; the route key holds the hosted live, the last route the
    // watched one.

    public static void setWatching(boolean watching) {
        // Each wrapper from here on only forwards to the matching letter-named accessor, so both
        // forms share one field.
        setFlagD(watching);
    }

    public static boolean isWatchingLive() {
        return isFlagD();
    }

    public static void setLiving(boolean living) {
        setFlagE(living);
    }

    public static boolean isLiving() {
        return isFlagE();
    }

    public static void setLivingId(String liveId) {
        // setLivingId writes routeKey and setCurrentLiveId writes lastRoute; read them back with
        // getRouteKey and getLastRoute.
        setRouteKey(liveId);
    }

    public static void setCurrentLiveId(String liveId) {
        setLastRoute(liveId);
    }

    public static void setLinking(boolean linking) {
        setFlagF(linking);
    }

    public static boolean isLinking() {
        return isFlagF();
    }

    public static boolean isInCpLink() {
        return isFlagG();
    }

    public static void setInviteDialogShowing(boolean showing) {
        // Sets only flag H; the flag behind isProomInviteShowing changes only through setFlagI.
        setFlagH(showing);
    }

    public static boolean isAnchorInviteShowing() {
        return isFlagH();
    }

    public static boolean isProomInviteShowing() {
        return isFlagI();
    }

    /** An invite dialog is already up, so another one waits. */
    public static boolean isInviteBlocked() {
        return isFlagH() || isFlagI();
    }

    /** Hosting a live or in a CP call: invites to watch are not offered. */
    public static boolean isInviteDisabled() {
        return isFlagE() || isFlagG();
    }

    public static boolean isLiveActivityOnTop() {
        // These two aliases depend only on the recorded class name, not on the E or D flags.
        return isCurrentLivePage();
    }

    public static boolean isBroadcastActivityOnTop() {
        return isWatchPage();
    }

    /** Hosting, on a mic or in a cp link. */
    public static boolean isBusy() {
        // True if any of flags E, G or F is set.
        return isInviteDisabled() || isLinking();
    }

    /** True when a password was already recorded for this live id. */
    public static boolean hasEnterPassword(String liveId) {
        // Goes through matchesPending, so it is true only for liveId equal to the pending key with
        // a non-empty value stored; read the value itself with getPendingValue.
        return matchesPending(liveId);
    }

    /** An invite dialog is showing, so activity popups wait. */
    public static boolean isPopupBlocked() {
        // Gives exactly the same result as isInviteBlocked.
        return isInviteBlocked();
    }

    /** A half page, a live page or a watch page is on top. */
    public static boolean isConflictPageOnTop() {
        // isHalfPage gets the recorded name, and with nothing recorded all three parts are false.
        // For example, HalfRechargeActivity's name gives true through the first part alone.
        return isHalfPage(forTaskId) || isCurrentLivePage() || isWatchPage();
    }

    /** On the mic or in a CP call. */
    public static boolean isConflictSceneActive() {
        // Unlike isBusy, hosting (flag E) does not count here.
        return isFlagF() || isFlagG();
    }
}
