/*
 * Runs HTTP GETs, JSON POSTs and file downloads for one IRequest through a shared OkHttp client,
 * and delivers every result to listeners on the main thread. Callers set the request and listeners
 * first, then call get, postJson or download. Each of these builds an OkHttp Request from the
 * IRequest's URL builder, headers and params, then enqueues it. A finished GET or POST goes
 * through buildResponse, which reads the body and lets the IRequest parse it, and notifyResponse
 * then posts the result through a main-looper Handler. Downloads stream each body to its save path
 * and report start, progress, success or failure the same way.
 */
package com.zenredex.lib.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.HttpResponse;
import com.zenredex.lib.net.response.IResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpEngine implements IHttpEngine {

    private IRequest request;
    private RequestListener requestListener;
    private DownloadListener downloadListener;
    private OkHttpClient client;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though OkHttp
     * callbacks arrive on its worker threads.
     */
    private Handler handler;
    /**
     * volatile because cancel() and OkHttp worker threads touch it from different threads. It is
     * only ever set to true, so after a cancel this engine stays silent for every later request.
     */
    private volatile boolean cancelled;
    /**
     * Holds only the most recently enqueued call, and download overwrites it once per file.
     */
    private Call call;

    private Gson gson;

    public OkHttpEngine() {
        gson = new Gson();
        handler = new Handler(Looper.getMainLooper());
        client = OkHttpClientHelper.getClient();
    }

    /**
     * 组织成一个相应数据
     */
    private IResponse buildResponse(Response response, IOException e) {

        IResponse result = new HttpResponse();
        // -99999 marks a transport failure with no HTTP response. -99998 later marks a body that
        // could not be read or parsed, and it replaces the real status code.
        int code = response != null ? response.code() : -99999;
        result.setCode(code);


        // The message comes from the HTTP status message, else from the exception, else "unknown
        // exception".
        if (null != response) {
            result.setMessage(response.message());
        } else {
            if (null != e) {
                result.setMessage(e.getMessage());
            } else {
                result.setMessage("unknown exception");
            }
        }

        if (response != null) {
            String body = null;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    Object data;
                    // string() reads the whole body and closes it, so the body is read this one
                    // time and reused below.
                    body = responseBody.string();
                    // In this class, shouldCache() only decides whether URLs, params and bodies
                    // are logged.
                    if (request.shouldCache()) {
                        String url = response.request().url().toString();
                        Log.i("zsn", "http url: " + url + ", response--->>" + body);
                    }
                    // A status of 200 goes to parseJsonBody, and any other status, such as 404 or
                    // 500, goes to parseJson. Body and data are stored only when parsing does not
                    // throw.
                    if (response.code() == 200) {
                        data = request.parseJsonBody(body);
                    } else {
                        data = request.parseJson(body);
                    }
                    result.setBody(body);
                    result.setData(data);
                } catch (Exception ex) {
                    result.setCode(-99998);
                    result.setMessage("parse data exception\n" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    private String buildRequestUrl() {
        // Writing the URL back lets the IRequest hold the exact string that was sent.
        String url = request.getUriBuilder().build().toString();
        request.setUrl(url);
        return url;
    }

    private void notifyDownloadSuccess(final DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) downloadListener.onDownloadSuccess(file);
            }
        });
    }

    private void notifyDownloadStart(final DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) downloadListener.onDownloadStart(file);
            }
        });
    }

    private void notifyDownloadFailed(final DownloadFile file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) downloadListener.onDownloadFailed(file);
            }
        });
    }

    private void notifyDownloadProgress(final DownloadFile file, final int progress, final long all) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) downloadListener.onDownloadProgress(file, progress, all);
            }
        });
    }

    private void notifyResponse(final IResponse result) {
        // This check runs on the worker thread before posting. A cancel that lands after the post
        // still lets the callback run, since run() checks only for a listener.
        if (cancelled) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (requestListener != null) requestListener.onResponse(request, result);
            }
        });
    }

    private void saveDownloadedFile(final DownloadFile file, final Response response) {
        // Start is announced before the cancel check, so a cancelled download can report start
        // (and progress) but never success or failure.
        notifyDownloadStart(file);

        if (cancelled) {
            // Closing the unread response releases its connection.
            response.close();
            return;
        }

        final InputStream input = response.body().byteStream();

        boolean success = false;
        FileOutputStream output = null;
        File localFile = new File(file.savePath);
        String parent = localFile.getParent();

        File dir = new File(parent);

        if (!dir.exists()) dir.mkdirs();

        try {
            output = new FileOutputStream(localFile);

            byte[] buffers = new byte[1024];
            int len;
            // contentLength() is -1 when the server sends no length, and in that case progress is
            // never reported.
            long all = response.body().contentLength();
            long sum = 0;

            while ((len = input.read(buffers)) != -1) {
                output.write(buffers, 0, len);
                sum += len;
                // Example: 512 of 2048 bytes gives 512/2048*100 = 25. When all is 0 the float
                // division gives infinity, and when all is -1 it gives a negative value, which is
                // why the guard below needs all > 0.
                final int progress = (int) (sum * 1.0f / all * 100);

                if (all > 0) notifyDownloadProgress(file, progress, all);

                // A break here still flushes and sets success, but the cancelled check after
                // finally returns before any result is reported.
                if (cancelled) break;
            }
            output.flush();

            success = true;
        } catch (Exception e) {
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException e) {
                // 关闭失败也视为下载失败
                success = false;
                e.printStackTrace();
            }
        }

        // Success or failure is reported only if the download was not cancelled at any point.
        if (cancelled) return;

        if (success) {
            notifyDownloadSuccess(file);
        } else {
            notifyDownloadFailed(file);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }


    /**
     * 直接开始下载文件(开启线程)
     */
    @Override
    public void download() {

        // Each file gets its own enqueued call, so downloads can run at the same time and the
        // listener may get callbacks for files in any order.
        for (final DownloadFile file : request.getDownloadFiles()) {

            if (request.shouldCache()) Log.i("zsn", "http download url --->>" + file.url);

            Map<String, String> headerMap = request.getHeaders();

            final Request okRequest = new Request.Builder()
                    .headers(headerMap == null ? new Headers.Builder().build() : Headers.of(headerMap))
                    .url(file.url)
                    .build();

            call = client.newCall(okRequest);


            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyDownloadFailed(file);
                }

                @Override
                public void onResponse(Call call, Response httpResponse) throws IOException {
                    boolean rspOk = httpResponse.isSuccessful();
                    // A non-2xx status closes the response to free the connection, then reports
                    // failure without writing a file.
                    if (!rspOk) {
                        httpResponse.close();
                        notifyDownloadFailed(file);
                    } else {
                        saveDownloadedFile(file, httpResponse);
                    }
                }
            });

            // The flag only stops enqueuing the remaining files. Files already enqueued go on
            // until saveDownloadedFile sees it.
            if (cancelled) break;
        }
    }

    @Override
    public void postJson() {

        String url = buildRequestUrl();
        if (request.shouldCache()) Log.i("zsn", "http json post url --->>" + url);
        Map<String, String> params = request.getParams();
        // The params map becomes a flat JSON object such as {"id":"7"}, and Gson turns a null map
        // into the text "null".
        String json = gson.toJson(params);
        if (request.shouldCache()) Log.i("zsn", "http json post params--->>" + json);
        // A non-empty result from transformUrl replaces the JSON body, while an empty or null
        // result keeps the plain JSON.
        String encodeValue = request.transformUrl(json);
        if (!TextUtils.isEmpty(encodeValue)) {
            json = encodeValue;
        }
        if (request.shouldCache()) Log.i("zsn", "http json encode post params--->>" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Map<String, String> headerMap = request.getHeaders();
        final Request okRequest = new Request.Builder()
                .headers(headerMap == null ? new Headers.Builder().build() : Headers.of(headerMap))
                .url(url)
                .post(requestBody)
                .build();
        long start = System.currentTimeMillis();
        call = client.newCall(okRequest);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures and responses both go through buildResponse, so the listener always
                // receives one IResponse, with code -99999 on failure.
                notifyResponse(buildResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                notifyResponse(buildResponse(httpResponse, null));
            }
        });
    }

    @Override
    public void cancel() {
        cancelled = true;

    }

    @Override
    public void setRequest(IRequest request) {
        // Must be called before get, postJson or download, because each reads request without a
        // null check.
        this.request = request;
    }

    @Override
    public void get() {
        // Follows the same flow as postJson but sends no body and does no transformUrl step.
        String url = buildRequestUrl();
        if (request.shouldCache()) Log.i("zsn", "http get url --->>" + url);
        Map<String, String> headerMap = request.getHeaders();
        final Request okRequest = new Request.Builder()
                .headers(headerMap == null ? new Headers.Builder().build() : Headers.of(headerMap))
                .get()
                .url(url)
                .build();

        long start = System.currentTimeMillis();
        call = client.newCall(okRequest);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyResponse(buildResponse(null, e));
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                notifyResponse(buildResponse(httpResponse, null));
            }
        });
    }

    @Override
    public void setRequestListener(RequestListener listener) {
        // A null listener is allowed, and responses are then dropped on the main thread.
        this.requestListener = listener;
    }

}
