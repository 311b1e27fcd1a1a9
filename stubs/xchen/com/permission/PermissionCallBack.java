// Stand-in for the xchen runtime-permission library (not served): the result callback. a gets the
// granted permissions, c the denied ones; b asks whether to explain a permission first.
package xchen.com.permission;

import java.util.List;

public interface PermissionCallBack {
    void a(List<String> permissionsGranted);

    boolean b(List<String> permissions);

    void c(List<String> permissionsDenied);
}
