/*
 * Builds web-page navigations through ARouter: createH5Inner picks one of four H5Inner flavors
 * from the url's h5_type value, and the flavors differ only in the route their postcard targets.
 * Some setters write postcard extras at once, while others store fields that buildUrl merges into
 * the url through appendParams at launch time. open, launchWithContext or dispatch then pass the
 * merged url as the "URL" extra, except that dispatch sends urls starting with "alvevo" to an
 * external ACTION_VIEW activity instead.
 */
package com.bralefen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralefen.manager.LogManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JumpUtils {

    /**
     * h5_type "1", "2" and "3" give PopupH5Inner, HalfH5Inner and FullH5Inner; a missing or other
     * value, or a parse failure (logged, leaving h5type empty), gives the base H5Inner.
     */
    public static H5Inner createH5Inner(String url) {
        String h5type = "";
        try {
            h5type = Uri.parse(url).getQueryParameter("h5_type");
        } catch (Exception e) {
            LogManager.getInstance().log("h5_inner", "create error:" + url + ", " + e.getMessage());
        }

        if ("1".equals(h5type)) {
            return PopupH5Inner.create(url);
        } else if ("2".equals(h5type)) {
            return HalfH5Inner.create(url);
        } else if ("3".equals(h5type)) {
            return FullH5Inner.create(url);
        } else {
            return H5Inner.forUrl(url);
        }
    }

    /**
     * Null for an empty url or name, an absent parameter, or a parse failure; the url is trimmed
     * first, and the value comes back decoded.
     */
    public static String getUrlParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return null;
        }
        String result = null;
        try {
            Uri uri = Uri.parse(url.trim());
            result = uri.getQueryParameter(param);
        } catch (Exception e) {
            LogManager.getInstance().log("h5_inner", "getUrlParam error:" + url + ", " + e.getMessage());
        }
        return result;
    }

    public static class H5Inner {

        /**
         * Each subclass constructor replaces the base-route postcard with its own, so setters that
         * write to the postcard reach the subclass route; dispatch sets it to null after an
         * external open.
         */
        protected Postcard postcard;

        protected String url;
        protected String liveId;
        protected String userId;
        protected String authorId;
        protected String targetId;
        protected String random;
        protected String role;

        /**
         * setExtraParams stores the caller's map itself, so setTransparent writes into that map;
         * its entries override same-named fields in buildUrl.
         */
        protected Map<String, String> extraParams;

        /**
         * -1 means unset; a transition is applied only when both values are above -1.
         */
        protected int enterAnim = -1;
        protected int exitAnim = -1;

        public static H5Inner forUrl(String url) {
            H5Inner inner = new H5Inner();
            inner.url = url;
            return inner.stampRandom(true);
        }

        private H5Inner() {
            postcard = ARouter.getInstance().build("/activity/h5inner");
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it; a failure such as no
         * handler is printed and swallowed.
         */
        private void openExternal(Context context) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            action.setData(Uri.parse(url.trim()));
            action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(action);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only non-empty fields become parameters; extras are put last, so an extra named like a
         * field wins, and the HashMap leaves the appended order undefined.
         */
        public static String buildUrl(String url, String authorId, String userId, String liveId, String targetId, String random, String role, Map<String, String> extraParams) {
            Map<String, String> params = new HashMap<>();
            if (!TextUtils.isEmpty(authorId)) {
                params.put("authorId", authorId);
            }
            if (!TextUtils.isEmpty(liveId)) {
                params.put("liveId", liveId);
            }
            if (!TextUtils.isEmpty(userId)) {
                params.put("userId", userId);
            }
            if (!TextUtils.isEmpty(targetId)) {
                params.put("targetId", targetId);
            }
            if (!TextUtils.isEmpty(random)) {
                params.put("random", random);
            }
            if (!TextUtils.isEmpty(role)) {
                params.put("role", role);
            }
            if (extraParams != null) {
                for (Map.Entry<String, String> e : extraParams.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            }
            return appendParams(url, params);
        }

        /**
         * Unlike openExternal, the url is not trimmed and startActivity exceptions reach the
         * caller.
         */
        public static void openUrlInBrowser(Context c, String url) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);
        }

        /**
         * A key whose first existing value already equals the new one is left alone; for any other
         * key every existing pair is removed and the new pair appended at the end. Example: query
         * "a=1&b=2&a=3" with {a:"5", b:"2"} becomes "b=2&a=5". An empty url or map, or an opaque
         * URI, returns url unchanged and untrimmed.
         */
        public static String appendParams(String url, Map<String, String> extraParams) {
            if (TextUtils.isEmpty(url) || extraParams == null || extraParams.isEmpty()) {
                return url;
            }

            Uri uri = Uri.parse(url.trim());
            Uri.Builder builder = uri.buildUpon();
            if (uri.isOpaque()) {
                return url; // 'data:','sms:'等scheme会解析为opaque型
            }

            // Empty keys are skipped and null values become "", so {k: null} appends "k=" unless k
            // already has an empty value.
            Map<String, String> appended = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                String key = e.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = e.getValue() == null ? "" : e.getValue();
                String existedValue = uri.getQueryParameter(key);
                if (TextUtils.equals(existedValue, value)) { // 参数值相同
                    continue;
                }
                appended.put(key, value);
            }
            // Existing pairs are matched by decoded key, and a pair without '=' counts as a bare
            // key; passing null clears the query when every pair was replaced.
            String query = uri.getEncodedQuery();
            if (query != null && !appended.isEmpty()) {
                StringBuilder kept = new StringBuilder();
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (appended.containsKey(Uri.decode(eq < 0 ? pair : pair.substring(0, eq)))) {
                        continue;
                    }
                    if (kept.length() > 0) {
                        kept.append('&');
                    }
                    kept.append(pair);
                }
                builder.encodedQuery(kept.length() > 0 ? kept.toString() : null);
            }
            for (Map.Entry<String, String> e : appended.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            return builder.toString();
        }

        /**
         * Navigates without a Context, so no transition is applied; it only logs and returns if
         * url or postcard is missing.
         */
        public void open() {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
                return;
            }

            postcard.withString("URL", buildUrl(url, authorId, userId, liveId, targetId, random, role, extraParams));
            postcard.navigation();
        }

        public void launchWithContext(Context context) {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (postcard == null) {
                Log.e("JumpUtils", "postcard is null, must create!");
                return;
            }

            postcard.withString("URL", buildUrl(url, authorId, userId, liveId, targetId, random, role, extraParams));
            if (enterAnim > -1 && exitAnim > -1) {
                postcard.withTransition(enterAnim, exitAnim);
            }
            postcard.navigation(context);
        }

        /**
         * For "alvevo" urls the merged url is written back into url and opened externally, and
         * postcard is cleared, so later open or launchWithContext calls on this object only log an
         * error; other urls go through launchWithContext.
         */
        public void dispatch(Context context) {
            if (TextUtils.isEmpty(url)) {
                Log.e("JumpUtils", "url is null!");
                return;
            }
            if (url.startsWith("alvevo")) {
                url = buildUrl(url, authorId, userId, liveId, targetId, random, role, extraParams);
                openExternal(context);
                postcard = null;
            } else {
                launchWithContext(context);
            }
        }

        public H5Inner setExtraParams(Map<String, String> extras) {
            this.extraParams = extras;
            return this;
        }


        public H5Inner setAuthorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        /**
         * Postcard-writing setters act at once and must come before a dispatch that clears
         * postcard; field setters only matter when buildUrl runs at launch.
         */
        public H5Inner setImmerse(boolean isImmerse) {
            postcard.withBoolean("immerse", isImmerse);
            return this;
        }

        public H5Inner setLiveId(String liveId) {
            this.liveId = liveId;
            return this;
        }

        public H5Inner stampRandom(boolean stamp) {
            if (stamp) {
                this.random = String.valueOf(System.currentTimeMillis());
            }
            return this;
        }

        public H5Inner setRole(String role) {
            this.role = role;
            return this;
        }

        public H5Inner setShare(boolean isShare) {
            postcard.withBoolean("share", isShare);
            return this;
        }

        /** The page reads this as its "hideTopbar" extra. */
        public H5Inner setShowTitle(boolean showTitle) {
            postcard.withBoolean("hideTopbar", !showTitle);
            return this;
        }

        public H5Inner setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }


        public H5Inner setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /** The page reads this from the url's "transparent" query parameter. */
        public H5Inner setTransparent(boolean transparent) {
            // A later setExtraParams replaces the whole map and drops this entry, so call this
            // after it; the value is sent as "true" or "false".
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put("transparent", String.valueOf(transparent));
            return this;
        }

        public H5Inner setWhite(boolean isWhite) {
            postcard.withBoolean("white", isWhite);
            return this;
        }
    }

    /**
     * Chosen by createH5Inner for h5_type "3"; HalfH5Inner and PopupH5Inner below follow the same
     * pattern for "2" and "1".
     */
    public static class FullH5Inner extends H5Inner {

        private FullH5Inner() {
            super();
            postcard = ARouter.getInstance().build("/activity/full_h5inner");
        }

        public static FullH5Inner create(String url) {
            FullH5Inner inner = new FullH5Inner();
            inner.url = url;
            inner.stampRandom(true);
            return inner;
        }
    }

    public static class HalfH5Inner extends H5Inner {

        private HalfH5Inner() {
            super();
            postcard = ARouter.getInstance().build("/activity/half_h5inner");
        }

        public static HalfH5Inner create(String url) {
            HalfH5Inner inner = new HalfH5Inner();
            inner.url = url;
            inner.stampRandom(true);
            return inner;
        }
    }

    public static class PopupH5Inner extends H5Inner {

        private PopupH5Inner() {
            super();
            postcard = ARouter.getInstance().build("/activity/popup_h5inner");
        }

        public static PopupH5Inner create(String url) {
            PopupH5Inner inner = new PopupH5Inner();
            inner.url = url;
            inner.stampRandom(true);
            return inner;
        }
    }
}
