package com.zenredex.lib.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttpClient shared by all engines. When the system property {@code wedding.backend} holds a
 * base address (such as http://127.0.0.1:8080), every request goes to that address instead, keeping
 * its path and query.
 */
public class OkHttpClientHelper {

    public static final String BACKEND_PROPERTY = "wedding.backend";

    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new BackendInterceptor()).build();
        }
        return client;
    }

    static HttpUrl rewrite(HttpUrl url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(backend)) return url;
        HttpUrl base = HttpUrl.parse(backend);
        if (base == null) return url;
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static class BackendInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = rewrite(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
