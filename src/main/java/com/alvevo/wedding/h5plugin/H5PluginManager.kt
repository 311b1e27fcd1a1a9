/*
 * Hosts a web page inside a caller-supplied ViewGroup and routes its navigation, errors and
 * JavaScript messages back to native code. init stores the parent view, builds and configures a
 * CommonWebView in it, and only then keeps the listener; loadPage must follow to build the page
 * URL from the stored ids and load it. The userId, otherId and currentUrl fields are shared by
 * loadPage, URL interception and render-crash recovery, which rebuilds the view and reloads the
 * page using those same values. Messages from the page arrive as JSON console lines that are
 * passed to jsBridge, and the "showTask" method forwards its text to the listener;
 * sendSocketMessage pushes messages into the page.
 */
package com.alvevo.wedding.h5plugin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.statistics.EventAgentWrapper
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.dispatch.H5InnerPluginManager
import com.alvevo.wedding.dispatch.model.WebViewGoneInfo
import com.alvevo.wedding.h5.CommonWebView
import com.alvevo.wedding.h5.CookieUtil
import com.alvevo.wedding.h5.IJSBridgeMethod
import com.alvevo.wedding.h5.JSBridgeUtil
import com.alvevo.wedding.message.msgbean.BaseCustomMsgBean

import org.json.JSONObject

class H5PluginManager : H5InnerPluginManager() {

    private var listener: H5PluginListener? = null
    /**
     * Set by loadPage and reused both when intercepted URLs are rebuilt and when the page is
     * reloaded after a render crash.
     */
    private var userId: String? = null
    private var otherId: String? = null
    /**
     * Updated by loadPage and by every trusted http(s) navigation; it is also the URL sent to an
     * ACTION_VIEW intent on unhandled load errors.
     */
    private var currentUrl: String? = null
    /**
     * Must be set before initWebView runs, because initWebView does nothing while this is null.
     */
    private var parentView: ViewGroup? = null
    /**
     * Prefixes of URLs that are handed to another app through ACTION_VIEW instead of being loaded
     * in the web view.
     */
    private val schemeWhitelist = listOf("weixin://")

    fun init(parentView: ViewGroup, h5pluginListener: H5PluginListener) {
        this.parentView = parentView
        initWebView()
        // The listener is assigned after the web view is built, so any bridge callback fired
        // during setup reaches a null listener and is dropped by the safe calls.
        this.listener = h5pluginListener
    }

    private fun setupWebViewClient() {
        webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                LivingLog.logDebug("H5PluginManager", "onPageFinished ")

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LivingLog.logDebug("H5PluginManager", "onPageStarted url = $url")
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                LivingLog.logDebug(
                    "H5PluginManager",
                    "onReceivedError code=$errorCode,desc=$description"
                )
                // Host lookup, connect and timeout errors are ignored; any other error code opens
                // currentUrl through an ACTION_VIEW intent.
                when (errorCode) {
                    WebViewClient.ERROR_HOST_LOOKUP -> {}
                    WebViewClient.ERROR_CONNECT -> {}
                    WebViewClient.ERROR_TIMEOUT -> {}
                    else -> {
                        val uri: Uri = Uri.parse(currentUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        activityRef?.get()?.startActivity(intent)
                    }
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                LivingLog.logDebug(
                    "H5PluginManager",
                    "onReceivedHttpError " + "url = " + view?.url + ", error:" + response
                )
                super.onReceivedHttpError(view, request, response)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                LivingLog.logDebug(
                    "H5PluginManager",
                    "onReceivedSslError " + "url = " + view?.url + ", error:" + error
                )
                // The default WebViewClient implementation cancels the request, so pages with
                // certificate errors are not loaded.
                super.onReceivedSslError(view, handler, error)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // RenderProcessGoneDetail is only available from API 26, so the telemetry event
                // and log entry are sent only on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val info =
                        WebViewGoneInfo.buildParams("H5PluginManager", detail?.didCrash() ?: false, currentUrl)
                    EventAgentWrapper.onEvent(AppEnv.getContext(), "h5_render_process_gone", info)
                    LogManager.getInstance().log(
                        "webview",
                        "H5PluginManager onRenderProcessGone ${
                            if (detail != null) detail.didCrash() else " null"
                        }"
                    )
                }
                // Returning true tells WebView that the app handled the renderer loss; returning
                // false lets the system kill the app process. Recovery only happens while the dead
                // view is still attached to a parent.
                try {
                    // Recreate the crashed web view in the same parent and reload the page
                    if (webView?.parent != null && webView != null && parentView != null) {
                        parentView?.removeView(webView)
                        webView?.destroy()
                        // Cleared before initWebView so that a fresh CommonWebView is built, added
                        // to parentView, configured and then loaded with the last ids.
                        webView = null
                        initWebView()
                        loadPage(userId, otherId)
                        return true
                    }
                } catch (e: Exception) {
                    LogManager.getInstance().logException("webview", e)
                    return false
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LivingLog.logDebug("H5PluginManager", "shouldOverrideUrlLoading url = $url")
                if (TextUtils.isEmpty(url)) return true
                if (url?.startsWith("example-app://") == true) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    try {
                        activityRef?.get()?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                if (isWhiteListedUrl(url)) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        data = Uri.parse(url)
                    }
                    try {
                        activityRef?.get()?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                val businessParams = HashMap<String, String>()
                val newUrl = JumpUtils.H5Inner.buildUrl(
                    url,
                    userId,
                    UserUtils.getUid(),
                    otherId,
                    null,
                    System.currentTimeMillis().toString(),
                    null,
                    null
                )

                if (newUrl.startsWith("https://") || newUrl.startsWith("http://")) {
                    if (isTrustedDomain(newUrl)) {
                        currentUrl = newUrl
                        return false
                    } else {
                        JumpUtils.H5Inner.openUrlInBrowser(AppEnv.getContext(), newUrl)
                    }
                    return true
                } else if (newUrl.startsWith("mailto:")) {
                    return true
                }
                return true
            }
        })
    }

    /**
     * Does nothing if webView is still null, so it has to run after initWebView has created the
     * view.
     */
    private fun configureSettings() {
        val settings = webView?.settings

        if (settings != null) {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setAppCacheEnabled(true)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.mediaPlaybackRequiresUserGesture = false
            settings.standardFontFamily = "sans-serif"
            settings.fixedFontFamily = "monospace"
            settings.sansSerifFontFamily = "sans-serif"
            settings.serifFontFamily = "sans-serif"
            settings.cursiveFontFamily = "cursive"
            settings.fantasyFontFamily = "fantasy"
            // A text zoom of 100 percent keeps the page's text size independent of the system font
            // scale.
            settings.textZoom = 100
            settings.minimumFontSize = 8
            settings.defaultFontSize = 16
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content blocking is only configurable from API 21; with NEVER_ALLOW, http
                // subresources on an https page are not loaded.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.defaultTextEncodingName = "UTF-8"
            settings.setNeedInitialFocus(true)
            settings.setGeolocationEnabled(false)
            settings.blockNetworkImage = false
            settings.blockNetworkLoads = false

            // The WebView's default user agent is kept when HttpUtils returns an empty string.
            val ua = HttpUtils.getUserAgent()
            if (!TextUtils.isEmpty(ua)) {
                settings.userAgentString = ua
            }
        }
    }

    /**
     * The host is lowercased and then compared against a fixed list of suffixes that each begin
     * with a dot. Only appdomain.example is also accepted as an exact host, so for example
     * xappdomain.example fails. A null URL, a missing host or any exception gives false.
     */
    private fun isTrustedDomain(url: String?): Boolean {
        if (url == null) {
            return false
        }

        try {

            val host = getDomainFromUrl(url)

            host?.let {
                if (host.endsWith(".360.cn")
                    || host.endsWith(".360.com")
                    || host.endsWith(".so.com")
                    || host.endsWith(".360kan.com")
                    || host.endsWith(".360pay.cn")
                    || host.endsWith(".alipay.com")
                    || host == "appdomain.example" || host.endsWith(".appdomain.example")
                ) {
                    return true
                }
            }

        } catch (e: Exception) {
        }

        return false
    }

    /**
     * This is a case-sensitive prefix match on the raw URL. The emptiness check comes first, so
     * the !! below never sees null.
     */
    private fun isWhiteListedUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        for (s in schemeWhitelist) {
            if (url!!.startsWith(s)) {
                return true
            }
        }
        return false
    }

    private fun syncCookie(url: String) {
        CookieUtil.syncLoginCookie(url, null)
    }

    private val showTaskBridge = object : IJSBridgeMethod {
        // Sends the "text" field to the listener, or an empty string when params is null;
        // optString also yields an empty string when the key is absent.
        override fun invoke(action: String, callbackId: String, params: JSONObject?) {
            if (params != null) {
                val text = params.optString("text")
                listener?.onPluginResult(text)
            } else {
                listener?.onPluginResult("")
            }
        }
    }

    override fun shouldFinishOnClose(): Boolean {
        return false
    }

    private fun registerJsMethods() {
        registerJsMethod("showTask", showTaskBridge)
    }

    // Returns the host component of the url
    private fun getDomainFromUrl(url: String): String? {
        val host = Uri.parse(url).host
        return if (host.isNullOrEmpty()) null else host.toLowerCase()
    }

    private fun setupWebChromeClient() {
        webView?.setWebChromeClient(object : WebChromeClient() {


            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    // Leading and trailing whitespace and control characters are trimmed, so
                    // padded console output can still be recognised as a JSON object.
                    val message =
                        consoleMessage.message().trim { it <= ' ' }
                    LivingLog.logDebug("H5PluginManager", "onConsole: $message")
                    if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.endsWith(
                            "}"
                        )
                    ) {
                        // Only console lines that start with "{" and end with "}" are treated as
                        // bridge messages; everything is still passed to super.
                        jsBridge.handleMessage(message)
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                LivingLog.logFormat("H5PluginManager", "onReceivedTitle---TITLE=", title)

            }
        })
    }

    /**
     * The ids are stored before loading so that later navigations and crash reloads reuse them.
     * The current-time parameter makes each call produce a different URL.
     */
    fun loadPage(userId: String?, otherId: String?) {
        this.userId = userId
        this.otherId = otherId
        val url = JumpUtils.H5Inner.buildUrl(
            H5UrlConstants.H5_PLUGIN_URL,
            userId,
            UserUtils.getUid(),
            otherId,
            null,
            System.currentTimeMillis().toString(),
            null,
            null
        )
        currentUrl = url

        // The login cookie is synced for the URL before loadUrl, so it is present on the first
        // request.
        syncCookie(url!!)
        webView?.loadUrl(currentUrl!!)
    }

    fun sendSocketMessage(msg: BaseCustomMsgBean) {
        try {
            val jsonObject = JSONObject().apply {
                put("type", msg.type)
                put("timestamp", msg.timestamp)
                // msg.data must be a JSON object string. Invalid JSON throws here, the catch block
                // prints the error, and nothing is sent to the page.
                put("data", JSONObject(msg.data))
            }
            // The payload is wrapped by buildResponse with code 0 and an empty message, then
            // passed to the page function "messageSocket".
            webView?.callJsFunction("messageSocket",
                JSBridgeUtil.buildResponse(0, "", jsonObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearPage() {
        // Only the content is replaced; the view, its settings and its bridge remain in place for
        // a later loadPage.
        webView?.loadUrl("about:blank")
    }

    /**
     * Does nothing while parentView is null. The parent's context must be a FragmentActivity,
     * otherwise the cast below throws.
     */
    private fun initWebView() {
        parentView?.let { viewGroup ->
            webView = CommonWebView(viewGroup.context)
            // The values -1 and -1 are MATCH_PARENT, so the web view fills its parent.
            viewGroup.addView(webView, -1, -1)
            configureSettings()
            setupWebViewClient()
            setupWebChromeClient()
            (viewGroup.context as FragmentActivity).apply {
                // Settings and both clients are applied before the view is handed to init, and the
                // JS methods are registered afterwards.
                init(this, webView)
            }
            registerJsMethods()
        }
    }

    companion object
}
