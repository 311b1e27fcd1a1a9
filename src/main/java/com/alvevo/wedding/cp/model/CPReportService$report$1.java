package com.alvevo.wedding.cp.model;

import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

/**
 * Stateless listener shared by every report call.
 */
final class CPReportService$report$1 implements RequestListener {
    public static final CPReportService$report$1 INSTANCE = new CPReportService$report$1();

    CPReportService$report$1() {
    }

    @Override
    public final void onResponse(IRequest request, IResponse response) {
    }
}
