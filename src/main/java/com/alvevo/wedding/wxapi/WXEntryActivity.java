/*
 * Reacts to WeChat's request to show a message it passes to the app: an app-extension message with
 * a non-empty extInfo is treated as a URI to route inside the app, and anything else only opens
 * the main screen. When bringMainActivityToFront returns true, the URI is dispatched at once as an
 * in-app H5 jump. Otherwise the URI is parsed and stored with OfflineDispatchManager for later.
 */
package com.alvevo.wedding.wxapi;

import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.lib.share.weixin.WXBaseActivity;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.JumpUtils;
import com.alvevo.wedding.dispatch.OfflineDispatchManager;
import com.alvevo.wedding.home.ui.MainActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXEntryActivity extends WXBaseActivity {
    @Override
    protected void a() {
        super.a();
    }

    @Override
    protected void b(ShowMessageFromWX.Req req) {
        super.b(req);
        WXMediaMessage wxMsg = req.message;
        // Routing goes ahead only when all three hold: there is a message, its media object is a
        // WXAppExtendObject, and its extInfo is not empty.
        if (wxMsg == null || !(wxMsg.mediaObject instanceof WXAppExtendObject)
                || TextUtils.isEmpty(((WXAppExtendObject) wxMsg.mediaObject).extInfo)) {
            // No link to route: the main screen is still opened.
            bringMainActivityToFront();
            return;
        }
        WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ").append(wxMsg.description).append("\n");
        msg.append("extInfo: ").append(extendObject.extInfo).append("\n");
        msg.append("filePath: ").append(extendObject.filePath);

        String uri = extendObject.extInfo;
        // The branch depends only on the returned flag, which follows AppEnv.previewEnabled,
        // because MainActivity is started on both paths.
        if (bringMainActivityToFront()) {
            JumpUtils.createH5Inner(uri).dispatch(this);
        } else {
            Uri uriPass = Uri.parse(uri);
            if (uriPass != null) {
                String path = uriPass.getPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // Example: the path "/a/b/c" splits into ["", "a", "b", "c"], so paths[2] is "b".
                // The paths "/a" and "/a/" both give ["", "a"], which has length 2 and is dropped.
                String[] paths = path.split("/");
                if (paths.length <= 2) {
                    return;
                }
                // 主界面不在任务栈中，先记下跳转，待启动后处理
                OfflineDispatchManager.setPendingJump(paths[2], uriPass);
            }
        }
    }

    /**
     * Calls MainActivity.start4 in both branches. It returns false and logs when
     * AppEnv.previewEnabled is off, and returns true otherwise.
     */
    private boolean bringMainActivityToFront() {
        if (!AppEnv.previewEnabled) {
            MainActivity.start4(this);
            LogManager.getInstance().log("wx_entry", "mainactivity is not in task");
            return false;
        }
        MainActivity.start4(this);
        return true;
    }
}
