package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;

/**
 * One HTTP exchange: set the request and a listener, then run it as a GET, a JSON POST or a
 * download of the request's files.
 */
public interface IHttpEngine {
    void setRequest(IRequest request);
    void setRequestListener(RequestListener listener);
    void setDownloadListener(DownloadListener listener);
    void get();
    void postJson();
    void download();
    void cancel();
}
