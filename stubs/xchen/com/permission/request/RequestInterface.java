// Stand-in for the xchen runtime-permission library (not served): one request. d names the
// permissions, b lists those not yet granted, e sets the callback and c runs the request. There is
// no system prompt here: c reports the current grant state, granted ones to a and the rest to c.
package xchen.com.permission.request;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xchen.com.permission.PermissionCallBack;

public class RequestInterface {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallBack callBack;

    public RequestInterface(Context context) {
        this.context = context;
    }

    public RequestInterface d(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public List<String> b() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public RequestInterface e(PermissionCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void c() {
        if (callBack == null) {
            return;
        }
        List<String> denied = b();
        if (denied.isEmpty()) {
            callBack.a(new ArrayList<>(permissions));
        } else {
            callBack.c(denied);
        }
    }
}
