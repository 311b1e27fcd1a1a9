package com.zenredex.lib.net;

import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

/**
 * Receives the outcome of a GET or JSON POST on the main thread.
 */
public interface RequestListener {
    void onResponse(IRequest request, IResponse response);
}
