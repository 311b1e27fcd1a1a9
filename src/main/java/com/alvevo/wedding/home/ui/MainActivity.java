/*
 * Runs the app's main screen: four tabs over one container, each tab's fragment made the first
 * time it is chosen and then only hidden or shown. Tab names in intents map to indexes through
 * TAB_NAMES, and the same index picks the tab view, the fragment slot and the fragment tag. A
 * static weak reference and AppEnv.previewEnabled track whether a main screen exists. On creation
 * the screen also loads config, logs into IM, reports state, and handles pending offline jumps,
 * which onNewIntent handles again.
 */
package com.alvevo.wedding.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alvevo.wedding.R;
import com.alvevo.wedding.base.SnackBarActivity;
import com.alvevo.wedding.config.GlobalConfigService;
import com.alvevo.wedding.dispatch.OfflineDispatchManager;
import com.alvevo.wedding.home.model.FirstLoginDotService;
import com.alvevo.wedding.home.model.MainViewModel;
import com.alvevo.wedding.message.ui.ConversationFragment;
import com.alvevo.wedding.user.UserManager;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.UserUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: four tabs (home feeds, meet, messages, mine) over one container. A tab's
 * fragment is made when the tab is first chosen and then hidden and shown; choosing the current
 * tab again asks it to refresh.
 */
public class MainActivity extends SnackBarActivity {
    private static final String EXTRA_TAB = "tab";
    /**
     * The order is the tab index: tabViews, tabFragments and the fragment tags all follow it.
     */
    private static final String[] TAB_NAMES = {"main", "meet", "message", "mine"};

    /** Set while the live guide that the home screen opened is showing. */
    public static boolean isGuideLiving = false;
    /**
     * Consumed by the next onCreate, so the first-login report is sent once per setting.
     */
    private static boolean firstLogin = false;
    /** The main screen while it exists; previewEnabled tells the dispatcher it is in the task. */
    private static WeakReference<MainActivity> current;

    private final Fragment[] tabFragments = new Fragment[TAB_NAMES.length];
    private TextView[] tabViews;
    /**
     * Starts at -1 so that the first selectTab is never treated as a tap on the current tab.
     */
    private int currentTab = -1;
    private MainViewModel mainViewModel;

    public static void setFirstLogin(boolean first) {
        firstLogin = first;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Brings an existing main screen to the front, as from the WeChat callback. */
    public static void start4(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // If a main screen is already on the stack, the screens above it are cleared and it gets
        // the tab in onNewIntent rather than a second copy being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    /** After login: the main screen becomes the only screen of the task. */
    public static void startNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Shows the home tab of the main screen. */
    static void showHomeTab() {
        // The reference may already be cleared; with no main screen this does nothing.
        MainActivity activity = current == null ? null : current.get();
        if (activity != null) {
            activity.selectTab(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A finishing activity skips all setup, so current and previewEnabled are never set for
        // it.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        AppEnv.previewEnabled = true;
        current = new WeakReference<>(this);
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        tabViews = new TextView[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_meet),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // After a recreation the fragments come back under their tags; picking them up lets
        // selectTab show them rather than add duplicates.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            tabFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_NAMES[i]);
        }
        // A missing or unknown tab name opens the home tab.
        selectTab(tabIndex(getIntent().getStringExtra(EXTRA_TAB)));
        new GlobalConfigService().getConfig();
        UserManager.INSTANCE.loginIM(UserUtils.getUid());
        mainViewModel.reportCpState();
        if (firstLogin) {
            firstLogin = false;
            new FirstLoginDotService().reportFirstLogin();
        }
        OfflineDispatchManager.handlePendingJump(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tab = intent.getStringExtra(EXTRA_TAB);
        // With no tab name, the current tab stays. The name also goes to the home fragment, so a
        // home feed tab name both selects index 0 and picks that feed.
        if (!TextUtils.isEmpty(tab)) {
            selectTab(tabIndex(tab));
            if (tabFragments[0] instanceof MainFragment) {
                ((MainFragment) tabFragments[0]).selectTab(tab);
            }
        }
        OfflineDispatchManager.handlePendingJump(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if this instance is still the current one, since a newer main screen may
        // already have replaced the reference before this one is destroyed.
        if (current != null && current.get() == this) {
            AppEnv.previewEnabled = false;
            current = null;
        }
    }

    /** A tab name ("main", "meet", "message", "mine"); the home feed's own tab names open home. */
    private static int tabIndex(String tab) {
        // "message" gives 2, while null or any other name gives -1 and then 0.
        int index = Arrays.asList(TAB_NAMES).indexOf(tab);
        return index < 0 ? 0 : index;
    }

    void selectTab(int index) {
        // Tapping the tab already shown asks its fragment to refresh, if it supports that.
        if (index == currentTab) {
            if (tabFragments[index] instanceof TapRefreshListener) {
                ((TapRefreshListener) tabFragments[index]).onTapRefresh();
            }
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        // The first visit creates and adds the fragment under its tag; later visits only show it.
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            transaction.add(R.id.main_container, tabFragments[index], TAB_NAMES[index]);
        } else {
            transaction.show(tabFragments[index]);
        }
        // Allowing state loss lets a tab switch after the state has been saved, as from
        // onNewIntent, go through instead of throwing.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return MeetFragment.Companion.newInstance(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_meet_titles))));
            case 2:
                return new ConversationFragment(false);
            case 3:
                return MineFragment.Companion.newInstance(null, null);
            default:
                return MainFragment.createInstance(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_home_titles))));
        }
    }
}
