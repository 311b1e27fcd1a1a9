/*
 * Sends one status integer as a JSON POST. reportStatus puts the value in a map under "status",
 * wraps that map in CPReportRequest and posts it through a new engine from HttpEngineFactory. The
 * shared listener's onResponse is empty, so callers learn nothing of success or failure.
 */
package com.alvevo.wedding.cp.model;

import com.alvevo.wedding.cp.request.CPReportRequest;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.util.HashMap;
import java.util.Map;

public final class CPReportService {
    public final void reportStatus(int status) {
        Map map = new HashMap();
        map.put("status", Integer.valueOf(status));
        CPReportRequest request = new CPReportRequest(map);
        IHttpEngine it = HttpEngineFactory.create();
        it.setRequest(request);
        it.setRequestListener(ReportListener.INSTANCE);
        it.postJson();
    }

    private static final class ReportListener implements RequestListener {
        public static final ReportListener INSTANCE = new ReportListener();

        ReportListener() {
        }

        @Override
        public final void onResponse(IRequest request, IResponse response) {
        }
    }
}
