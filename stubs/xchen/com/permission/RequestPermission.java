// Stand-in for the xchen runtime-permission library (not served): the entry point, a request per
// context.
package xchen.com.permission;

import android.content.Context;

import xchen.com.permission.request.RequestInterface;

public class RequestPermission {
    public RequestInterface a(Context context) {
        return new RequestInterface(context);
    }
}
