/*
 * An activity that shows a web page in a WebView built at runtime and decides, URL by URL, whether
 * the page may load inside the app or must go to the system browser or another app. onCreate reads
 * the URL and flags from the launching intent or the saved state. It checks the host against block
 * and trust lists, a whitelist flag and fixed suffixes, then builds the views, configures the
 * WebView and its clients, syncs cookies and loads the page. Every later link passes the same host
 * check in shouldOverrideUrlLoading. A plugin manager carries page script messages, chat messages,
 * event bus events and activity results, and the WebView is torn down in onDestroy or when its
 * render process dies.
 */
package com.alvevo.wedding.dispatch;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.dialog.CustomDialogNew;
import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.immerse.MarginWindowInsetsKt;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.constants.HttpConstants;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.manager.LogManager;
import com.bralefen.statistics.EventAgentWrapper;
import com.bralefen.utils.HttpUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ToastUtils;
import com.alvevo.wedding.R;
import com.alvevo.wedding.dispatch.model.RefreshWebDataEvent;
import com.alvevo.wedding.dispatch.model.WebViewGoneInfo;
import com.alvevo.wedding.gift.GiftDataSource;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.h5.CommonWebView;
import com.alvevo.wedding.h5.CookieUtil;
import com.alvevo.wedding.h5.IJSBridgeMethod;
import com.alvevo.wedding.message.WedChatListener;
import com.alvevo.wedding.message.WedChatManager;
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean;
import com.alvevo.wedding.wallet.model.WXPayResultBean;
import com.alvevo.wedding.watch.PrivilegeEnterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered under a router path so other screens can open it by path; the page to show must
 * arrive in the "URL" extra, or the activity finishes at once.
 */
@Route(path = "/activity/h5inner")
public class H5InnerActivity extends BaseActivity {
    /**
     * The page currently accepted for in-app loading: it is set from the extras or saved state,
     * changed by the debug host swap, and replaced each time shouldOverrideUrlLoading lets an
     * allowed link load; onSaveInstanceState stores this latest value.
     */
    protected String url;
    public String liveId;
    private String imageUrl;
    private String rightUrl;
    private String rightText;
    private int from;
    /**
     * Turned on by the "hideTopbar" extra, or by a "notitle=true" query parameter when the extra
     * left it false; the query parameter can never turn it off.
     */
    protected boolean hideTopbar;
    private String fromWhere;
    private String scene;
    public String authorId;
    private boolean transparent;
    private boolean backFinish;
    private boolean handleCloseEvent;
    protected boolean immerse = false;
    /**
     * Set from the "white" extra; when true, isAllowedUrl accepts any host that is not on the
     * block list.
     */
    private boolean whiteListed;
    protected TopBar topBar;
    protected CommonWebView webView;
    protected View loadingView;

    /**
     * Matched with a plain endsWith, so an entry without a leading dot also matches any longer
     * host that ends in the same letters; null or empty means nothing is blocked.
     */
    private List<String> blockedHostSuffixes;
    /**
     * Matched through hostMatchesSuffix; the first matching entry is also the suffix handed to the
     * cookie sync, and null or empty means no host is trusted.
     */
    private List<String> trustedHostSuffixes;

    public final String logTag = "h5_inner";

    // 网页标题缓存，key为页面url
    private Map<String, String> titlesByUrl = new HashMap<>();

    /**
     * True unless the URL starts with one of the two constant page prefixes checked in
     * isConstantUrl.
     */
    protected boolean isNormalPage() {
        if (isConstantUrl())
            return false;
        else
            return true;
    }

    /**
     * A fixed title from the "title" extra; when it is non-empty, updateTitle shows it instead of
     * every page title.
     */
    private String title = null;

    /**
     * 是否为通过白名单
     *
     * @return 是否在白名单
     */
    private boolean isAllowedUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            // extractDomain gives a lowercased host, or null for hosts it rejects, so a null here
            // refuses the URL.
            String domain = extractDomain(url);
            if (domain == null) {
                return false;
            }
            // 过滤黑名单
            if (isBlockedHost(domain)) {
                return false;
            }
            if (isTrustedHost(domain)) {
                return true;
            }
            // 外链白名单
            if (whiteListed) {
                return true;
            }

            // Each fixed suffix starts with a dot, so only subdomains match here, not the bare
            // domain; the app host goes through hostMatchesSuffix and therefore matches both
            // itself and its subdomains.
            return domain.endsWith(".360.cn")
                    || domain.endsWith(".360.com")
                    || domain.endsWith(".so.com")
                    || domain.endsWith(".360kan.com")
                    || domain.endsWith(".360pay.cn")
                    || domain.endsWith(".alipay.com")
                    || hostMatchesSuffix(domain, APP_HOST);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Stays null until initSchemePrefixes runs in onCreate; while null, isExternalScheme answers
     * false for every URL.
     */
    private List<String> externalSchemePrefixes;

    /**
     * 是否为外部应用协议，需要唤起外部应用处理
     */
    private boolean isExternalScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (externalSchemePrefixes == null) {
            return false;
        }
        for (String prefix : externalSchemePrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlockedHost(String host) {
        if (blockedHostSuffixes == null || blockedHostSuffixes.size() == 0) {
            return false;
        }
        for (String blocked : blockedHostSuffixes) {
            if (host.endsWith(blocked)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTrustedHost(String host) {
        if (trustedHostSuffixes == null || trustedHostSuffixes.size() == 0) {
            return false;
        }
        for (String trusted : trustedHostSuffixes) {
            if (hostMatchesSuffix(host, trusted)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host is expected in lowercase, as extractDomain returns it; only the suffix is
     * lowercased here. A suffix with a leading dot matches subdomains only. Otherwise it matches
     * the exact host or any subdomain: "b.example" matches "b.example" and "x.b.example" but not
     * "xb.example".
     */
    private static boolean hostMatchesSuffix(String host, String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        String lowerSuffix = suffix.toLowerCase(Locale.ROOT);
        if (lowerSuffix.startsWith(".")) {
            return host.endsWith(lowerSuffix);
        }
        return host.equals(lowerSuffix) || host.endsWith("." + lowerSuffix);
    }

    /** The app's own H5 host; its subdomains count too. */
    private static final String APP_HOST = "wedding-app.example";

    /**
     * Whether url is on the app's own H5 host. Links from outside the app open only such pages,
     * with the user's id, in the web view.
     */
    static boolean isAppHostUrl(String url) {
        String domain = extractDomain(url);
        return domain != null && hostMatchesSuffix(domain, APP_HOST);
    }

    /**
     * 常量值，写在引用里的URL是固定的
     */
    private boolean isConstantUrl() {
        return (url != null && (url.startsWith(H5UrlConstants.LOCAL_PAGE_URL) || url.startsWith(H5UrlConstants.STATIC_PAGE_URL)));
    }

    /**
     * 初始化WebChromeClient
     */
    private void initWebChromeClient() {
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    // Every console message from the page, trimmed, goes to the plugin manager
                    // before the default handling runs.
                    String message = consoleMessage.message().trim();
                    pluginManager.handleJsMessage(message);
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LivingLog.logInfo(logTag, "onReceivedTitle---TITLE=" + title);
                // The title is cached under the view's current URL, so a later page start or a
                // back step can show it again without waiting for the page.
                titlesByUrl.put(view.getUrl(), title);
                updateTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept so that handleFileChooserResult or the denial branch can answer it later;
                // returning true tells the WebView that this activity will answer the callback.
                H5InnerActivity.this.filePathCallback = filePathCallback;
                new PermissionManager().requestStoragePermissionWithDialog(H5InnerActivity.this, new PermissionManager.PermissionRequstCallBack() {
                    @Override
                    public void onDenied() {
                        if (H5InnerActivity.this.filePathCallback != null) {
                            // When permission is refused, the page gets a null result and the
                            // callback is cleared, so a later chooser request starts fresh.
                            H5InnerActivity.this.filePathCallback.onReceiveValue(null);
                            H5InnerActivity.this.filePathCallback = null;
                        }
                    }

                    @Override
                    public void onGranted() {
                        H5InnerActivity.this.openFileChooser();
                    }
                });
                return true;
            }
        };
        this.webView.setWebChromeClient(wvcc);

    }

    /**
     * Chat messages from the listener go to the plugin manager; the null check keeps this a no-op
     * if the manager is missing.
     */
    private void dispatchChatMessage(BaseCustomMsgBean msg) {
        if (pluginManager != null) {
            pluginManager.refreshOnRoomMessage(msg);
        }
    }

    /**
     * Built with the activity, but it only gets the activity and WebView in initPluginManager,
     * which runs in onCreate after the views exist.
     */
    private H5InnerPluginManager pluginManager = new H5InnerPluginManager();
    public boolean showExemption = false;
    protected H5PrivilegeManager privilegeManager = new H5PrivilegeManager();

    /**
     * Kept as a field so that the same instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private WedChatListener chatListener = (BaseCustomMsgBean msg) -> dispatchChatMessage(msg);

    /**
     * Subclasses may return another layout, but it must contain a wv_container view, because
     * initViews adds the WebView to it without a null check.
     */
    protected int getLayoutId() {
        return R.layout.activity_h5inner_jdjy;
    }

    /**
     * Reads the WebView's settings, so it must run after initViews has built the view.
     */
    private void configureWebSettings() {
        WebSettings webSettings = this.webView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        // 启用JavaScript打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置使用宽视口，使页面缩放适应WebView的大小
        webSettings.setUseWideViewPort(true);
        // 设置加载页面时缩放至适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 隐藏默认的缩放控件
        webSettings.setDisplayZoomControls(false);
        // 启用文件访问
        webSettings.setAllowFileAccess(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式，这里设置为默认
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置视频播放时是否需要用户手势，设置为false以允许自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 设置字体相关属性
        // 设置标准字体，通常用于段落文本和其他正常阅读文本。例如："sans-serif"。
        webSettings.setStandardFontFamily("sans-serif");
        // 设置固定宽度字体，用于代码、表格和类似格式的文本。例如："monospace"。
        webSettings.setFixedFontFamily("monospace");
        // 设置无衬线字体，通常用于标题和其他UI元素。这通常与 Helvetica, Arial, 或 Roboto 类似的无衬线字体。
        webSettings.setSansSerifFontFamily("sans-serif");
        // 设置衬线字体，通常用于正文和阅读性较高的文本。这通常与 Times New Roman, Georgia, 或 Roboto Serif 类似的衬线字体。
        webSettings.setSerifFontFamily("sans-serif");
        // 设置手写字体
        webSettings.setCursiveFontFamily("cursive");
        // 设置幻想字体
        webSettings.setFantasyFontFamily("fantasy");
        // 设置文本缩放百分比，默认是100（100%）
        webSettings.setTextZoom(100);
        // 设置页面所使用的最小字体大小，默认是8
        webSettings.setMinimumFontSize(8);
        // 设置页面所使用的默认字体大小，默认是16
        webSettings.setDefaultFontSize(16);

        // The mixed-content setting only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 禁止http和https混合模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置默认文本编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 需要初始化焦点
        webSettings.setNeedInitialFocus(true);
        // 地理位置
        webSettings.setGeolocationEnabled(false);
        // 不阻止网络图片
        webSettings.setBlockNetworkImage(false);
        // 不阻止网络读取
        webSettings.setBlockNetworkLoads(false);
        // 设置UA
        String ua = HttpUtils.getUserAgent();
        // The WebView's own user agent is replaced only when a non-empty one is available.
        if (!TextUtils.isEmpty(ua)) {
            webSettings.setUserAgentString(ua);
        }
    }

    /**
     * 初始化外部应用协议前缀
     */
    private void initSchemePrefixes() {
        externalSchemePrefixes = new ArrayList<>();
        externalSchemePrefixes.add("weixin://");
    }

    /**
     * 初始化PluginManager
     */
    private void initPluginManager() {
        // Must follow initViews, since the manager receives the WebView; the page method
        // "previewEquipment" is answered by jsBridgeMethod.
        pluginManager.init(this, webView);
        pluginManager.registerJsMethod("previewEquipment", jsBridgeMethod);
    }

    /**
     * 初始化WebViewClient
     */
    private void initWebViewClient() {
        // Gives the WebView its client, which drives the loading view, error view, titles, crash
        // handling and the per-link routing below.
        WebViewClient wvc = new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LivingLog.logInfo(logTag, "onPageFinished ");
                //实现加载图标的隐藏
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LivingLog.logInfo(logTag, "onPageStarted url = " + url);
                //实现加载图标的显示
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                // A new page start hides any error view from an earlier failure, so a reload from
                // the error view clears it.
                ViewError errorView = (ViewError) findViewById(R.id.view_error);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                // Shows the cached title for this URL, if any; a null lookup leaves the bar
                // unchanged unless a fixed title is set.
                String s = titlesByUrl.get(url);
                updateTitle(s);

            }

            private void finishActivity() {
                H5InnerActivity.this.finish();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The crash detail is only read from API 26, where this callback and didCrash
                // exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    EventAgentWrapper.onEvent(AppEnv.getContext(), "h5_render_process_gone",
                            WebViewGoneInfo.buildParams("H5InnerActivity", detail.didCrash(), url));
                    LogManager.getInstance().log("webview", "H5InnerActivity onRenderProcessGone " + detail.didCrash());
                }
                // The dead WebView is detached, destroyed and nulled, so that onDestroy and every
                // null check skip it. The activity finishes 100 ms later. Returning true tells the
                // system that the app has handled the render process loss.
                if (webView != null) {
                    ViewParent parent = webView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(webView);
                    }
                    webView.destroy();
                    webView = null;
                    ThreadUtils.postMainDelayed(() -> finishActivity(), 100);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LivingLog.logInfo(logTag, "onReceivedError code=" + errorCode + ",desc=" + description);
                // Lookup, connect and timeout failures show the error view with a retry action;
                // any other error hands the failing URL to whatever app handles ACTION_VIEW.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    // 域名解析失败、连接失败、超时：显示错误页，点击重新加载
                    ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString(R.string.network_error));
                    ViewError errorView = (ViewError) findViewById(R.id.view_error);
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                        // The retry listener is set again on each failure and reloads the current
                        // WebView if it still exists.
                        errorView.actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    webView.reload();
                                }
                            }
                        });
                    }

                } else {
                    Uri uri = Uri.parse(failingUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        // The toast appears only when an app was started, because a missing
                        // handler throws before it.
                        H5InnerActivity.this.startActivity(intent);
                        ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString(R.string.h5_open_outside));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // 隐藏loading
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // 显示topbar
                if (topBar != null) {
                    LivingLog.logInfo(logTag, "reshow topbar");
                    topBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LivingLog.logInfo(logTag, "onReceivedHttpError url = " + url);
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LivingLog.logInfo(logTag, "onReceivedSslError url = " + url);
                // The default handling is kept, and by default it cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
                if (handler != null && error != null) {
                    String url = error.getUrl();
                    String errString = error.toString();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LivingLog.logInfo(logTag, "shouldOverrideUrlLoading url = " + url);
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                if (url.startsWith("alvevo://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // 外部应用协议
                if (isExternalScheme(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The new-task flag is set only for the external schemes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                Map<String, String> params = new HashMap<>();
                // The URL is routed through appendParams with an empty map, and all the checks
                // below use its result.
                String realUrl = JumpUtils.H5Inner.appendParams(url, params);
                if (realUrl.startsWith("https://") || realUrl.startsWith("http://")) {
                    if (isAllowedUrl(realUrl)) {
                        // The field is updated so that saved state and crash reports use the
                        // latest page allowed inside the app.
                        H5InnerActivity.this.url = realUrl;
                        return false;
                    } else {
                        JumpUtils.H5Inner.openUrlInBrowser(AppEnv.getContext(), realUrl);
                        finish();
                        return true;
                    }
                } else if (realUrl.startsWith("mailto:")) {
                    return true;
                }
                return true;
            }
        };
        this.webView.setWebViewClient(wvc);

    }

    /**
     * At most one chooser request is pending at a time; a new request replaces the stored
     * callback.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Multiple picks come back in ClipData, and a single pick comes back as the data string. If
     * both are present, the single URI wins. For example, three images with no data string give an
     * array of three, while a cancel or a missing intent gives null. The callback is cleared after
     * answering, because each one may be answered only once.
     */
    private void handleFileChooserResult(int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    private void openFileChooser() {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            // The request code 9001 is the one onActivityResult routes back to
            // handleFileChooserResult.
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), 9001);
        } catch (Exception e) {
            LogManager.getInstance().log(logTag, "open file error:" + e.getMessage());
        }
    }

    /**
     * 从intent参数或保存的状态里取出参数
     */
    private boolean parseArguments(@Nullable Bundle savedInstanceState) {
        try {
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                url = intent.getStringExtra("URL");

                if (intent.hasExtra("image")) {
                    imageUrl = intent.getStringExtra("image");
                }

                if (intent.hasExtra("rightUrl")) {
                    rightUrl = intent.getStringExtra("rightUrl");
                }

                if (intent.hasExtra("rightText")) {
                    rightText = intent.getStringExtra("rightText");
                }

                if (intent.hasExtra("title")) {
                    title = intent.getStringExtra("title");
                }

                if (intent.hasExtra("backFinish")) {
                    backFinish = intent.getBooleanExtra("backFinish", true);
                }
                if (intent.hasExtra("from")) {
                    from = intent.getIntExtra("from", 0);
                }
                if (intent.hasExtra("hideTopbar")) {
                    hideTopbar = intent.getBooleanExtra("hideTopbar", false);
                }

                if (intent.hasExtra("scene")) {
                    scene = intent.getStringExtra("scene");
                }

                if (intent.hasExtra("handle_close_event")) {
                    handleCloseEvent = intent.getBooleanExtra("handle_close_event", false);
                }

                if (intent.hasExtra("white")) {
                    whiteListed = intent.getBooleanExtra("white", false);
                }

                if (intent.hasExtra("immerse")) {
                    immerse = intent.getBooleanExtra("immerse", false);
                }
            } else {
                url = savedInstanceState.getString("URL");
                rightUrl = savedInstanceState.getString("rightUrl");
                rightText = savedInstanceState.getString("rightText");
                backFinish = savedInstanceState.getBoolean("backFinish");
                from = savedInstanceState.getInt("from");
            }

            if (!TextUtils.isEmpty(url)) {
                // The URL is trimmed before parsing, and this trimmed form is the one checked and
                // loaded later.
                url = url.trim();
                Uri uri = Uri.parse(url);
                fromWhere = uri.getQueryParameter("fromWhere");
                transparent = uri.getBooleanQueryParameter("transparent", false);
                // The query parameter overrides the field's current value, which starts as false.
                showExemption = uri.getBooleanQueryParameter("showExemption", showExemption);
                authorId = uri.getQueryParameter("authorId");
                liveId = uri.getQueryParameter("liveId");
                if (showExemption) {
                    showDisclaimerDialog();
                }
                if (!hideTopbar) {
                    hideTopbar = "true".equalsIgnoreCase(uri.getQueryParameter("notitle"));
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 拼上对应信息的cookie
     *
     * @param url 地址
     */
    private void syncCookies(String url) {
        CookieUtil.syncLoginCookie(url, findTrustedSuffix(url));

    }

    /**
     * 更新标题
     *
     * @param topBarTitle titleBar内容
     */
    private void updateTitle(String topBarTitle) {
        if (topBar == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        } else if (!TextUtils.isEmpty(topBarTitle)) {
            topBar.setTitle(topBarTitle);
        }
    }


    /**
     * 显示免责声明
     */
    private void showDisclaimerDialog() {
        CustomDialogNew customDialog = new CustomDialogNew(this);
        customDialog.setTitleText("免责声明");
        customDialog.setMessageText("列表中的商品由第三方提供哦，相关服务和责任将由第三方承担。商品都是主播为您亲自筛选的，快去看看吧！");
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setTwoButtons(false);
        customDialog.setSecondButtonText("知道了");
        customDialog.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onDismiss(Object param) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Map<String, String> params = new HashMap<>();
                params.put("liveid", liveId);
                params.put("pid", authorId);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 实例化ImmerseConfig
     *
     * @return {@link ImmerseConfig}
     */
    @Override
    public ImmerseConfig getImmerseConfig() {
        try {
            if (url == null) {
                return super.getImmerseConfig();
            }
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String param = uri.getQueryParameter("immerse");
                boolean val = "true".equals(param) || immerse;
                if (val) {
                    immerse = true;
                    return new ImmerseConfig(true, true, 0);
                } else {
                    return new ImmerseConfig(false, true, -1);
                }
            }
        } catch (Exception e) {
        }
        return super.getImmerseConfig();
    }

    /**
     * 提取URL中的域名
     *
     * @param url 链接
     * @return 链接中的域名部分
     */
    private static String extractDomain(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String authority = uri.getEncodedAuthority();
        String host = uri.getHost();
        if (authority == null || host == null || authority.indexOf('\\') >= 0) {
            return null;
        }
        String regex = "[a-zA-Z0-9\\-_]+(\\.[a-zA-Z0-9\\-_]+)+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(host);
        if (matcher.matches()) {
            return host.toLowerCase(Locale.ROOT);
        }
        return null;
    }


    /**
     * 获取trusted suffix
     *
     * @param url 链接
     * @return 如果是trusted domain，返回trusted suffix，如果不是，返回null
     */
    private String findTrustedSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String domain = extractDomain(url);
        if (domain == null) {
            return null;
        }
        if (trustedHostSuffixes == null || trustedHostSuffixes.size() == 0) {
            return null;
        }
        for (String trusted : trustedHostSuffixes) {
            if (hostMatchesSuffix(domain, trusted)) {
                return trusted;
            }
        }
        return null;
    }

    /**
     * A case-sensitive scheme test; the caller must pass a non-null URL.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onCreate", true);
        boolean hasArgs = parseArguments(savedInstanceState);

        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // A URL that is missing, unparsed or not http(s) ends the activity with a toast; event bus
        // and chat registration below still happen, and onDestroy undoes them.
        if (!hasArgs || TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            //参数解析错误
            Context context = AppEnv.getContext();
            ToastUtils.showShortToast(context, "网页错误");
            finish();
        } else {
            // 切换环境
            if (HttpConstants.debugEnv) {
                Log.i(logTag, "h5 origin url: " + url);
                Uri re = Uri.parse(url.trim());
                String host = re.getHost();
                if (TextUtils.equals(host, "m.wedding-app.example")) {
                    url = url.replace(host, "testm.wedding-app.example");
                }
                Log.i(logTag, "h5 changed url: " + url);
            }
            // 过滤非法域名
            if (!isAllowedUrl(url)) {
                // 在浏览器里面加载
                JumpUtils.H5Inner.openUrlInBrowser(AppEnv.getContext(), url);
                finish();
                ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onCreate", false);
                return;
            }
            initSchemePrefixes();
            initViews();
            configureWebSettings();
            initWebViewClient();
            initWebChromeClient();
            syncCookies(url);
            initPluginManager();
            webView.loadUrl(url);

            // 隐藏topbar
            if (hideTopbar) {
                if (topBar != null) {
                    topBar.setVisibility(View.GONE);
                }
            }
        }

        // The isRegistered check prevents the event bus from throwing on a second registration of
        // the same subscriber.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this);
        }

        WedChatManager.INSTANCE.registerListener(chatListener);
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onCreate", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
        }

        if (privilegeManager != null) {
            privilegeManager.release();
        }

        if (pluginManager != null) {
            pluginManager.quitCurrentRoom();
        }
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this);
        }

        WedChatManager.INSTANCE.unregisterListener(chatListener);

        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", url);
        outState.putString("rightUrl", rightUrl);
        outState.putString("rightText", rightText);
        outState.putBoolean("backFinish", backFinish);
        outState.putInt("from", from);
    }

    /**
     * A hook that subclasses can override; returning false makes the back button do nothing once
     * the WebView has no history.
     */
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            try {
                String url = webView.getUrl();
                String realTitle = titlesByUrl.get(url);
                if (!TextUtils.isEmpty(realTitle)) {
                    TopBar topBar = this.topBar;
                    if (topBar != null) {
                        topBar.setTitle(realTitle);
                    }
                    titlesByUrl.remove(url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shouldFinishOnBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (pluginManager != null) {
                pluginManager.invokeUploadAvatarCallback(resultCode == RESULT_OK);
            }
        } else if (requestCode == 2001) {
            if (pluginManager != null) {
                pluginManager.onRechargeActivityResult(resultCode, data);
            }
        } else if (requestCode == 9001) {
            handleFileChooserResult(resultCode, data);
        } else if (requestCode == 3001) {
            if (pluginManager != null) {
                pluginManager.invokeAuthCallback(resultCode == 1);
            }
        }
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        webView = new CommonWebView(this);
        RelativeLayout webViewContainer = findViewById(R.id.wv_container);
        webViewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topBar = findViewById(R.id.topbar);
        PrivilegeEnterView privilegeEnterView = findViewById(R.id.pend_privilege_enter_icon);
        FrameLayout layoutPrivilegeKey = findViewById(R.id.layout_privilege_enter_effect);
        privilegeManager.setViews(layoutPrivilegeKey, privilegeEnterView);
        if (topBar == null) {
            return;
        }
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Insets are attached only when the activity is immersive and the top bar is visible.
        if (immerse && !hideTopbar) {
            MarginWindowInsetsKt.attachMarginWindowInsets(topBar);
        }
        loadingView = findViewById(R.id.loading_view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultBean bean) {
        if (pluginManager != null) {
            pluginManager.onWeChatPayResult(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshWebDataEvent event) {
        if (pluginManager != null) {
            pluginManager.sendRefreshData(event.getData());
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only the start of this trace is recorded.
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.alvevo.wedding.dispatch.H5InnerActivity", "onRestart", false);
    }

    /**
     * Handles the page's "previewEquipment" call: it reads "gift_id" from the parameters, looks
     * the gift up and shows it through the privilege manager. Null parameters, an empty id or an
     * unknown gift make it do nothing.
     */
    private IJSBridgeMethod jsBridgeMethod = new IJSBridgeMethod() {
        @Override
        public void invoke(String method, String cbId, JSONObject params) {
            if (params != null) {
                String giftId = params.optString("gift_id");
                if (!TextUtils.isEmpty(giftId)) {
                    if (privilegeManager != null) {
                        GiftBean gift = GiftDataSource.INSTANCE.findGift(giftId);
                        if (gift != null) {
                            privilegeManager.show(gift);
                        }
                    }
                }
            }
        }
    };

}
