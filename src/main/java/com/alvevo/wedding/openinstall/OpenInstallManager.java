/*
 * Keeps an invite code taken from OpenInstall install and wake-up data in a static field. init
 * calls OpenInstall.j with false and then OpenInstall.g with the context; initInstallListener and
 * handleWakeUp register adapters whose callbacks both pass their AppData to parseInviteCode.
 * getInviteCode returns whatever code was stored last, or null if none has been parsed yet.
 */
package com.alvevo.wedding.openinstall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.bralefen.manager.LogManager;

import org.json.JSONObject;

public class OpenInstallManager {
    /**
     * Shared by both callbacks; a later non-empty code replaces an earlier one.
     */
    private static String inviteCode;

    public static void initInstallListener() {
        OpenInstall.c(new AppInstallAdapter() {
            @Override
            public void b(AppData installData) {
                LogManager.getInstance().log("OpenInstall", "getInstall : ====== installData = " + installData);
                parseInviteCode(installData);
            }
        });
    }

    public static String getInviteCode() {
        return inviteCode;
    }

    public static void handleWakeUp(Intent intent, final String from) {
        OpenInstall.f(intent, new AppWakeUpAdapter() {
            @Override
            public void b(AppData appData) {
                LogManager.getInstance().log("OpenInstall", "getWakeUp : ====== wakeupData = " + appData + ", from:" + from);
                parseInviteCode(appData);
            }
        });
    }

    public static void init(Context context) {
        OpenInstall.j(false);
        OpenInstall.g(context);
    }

    private static void parseInviteCode(AppData appData) {
        if (null == appData) {
            return;
        }
        // Parsed as a JSON object; null data, empty text, malformed JSON or a missing invite_code
        // all leave the stored code as it was.
        String bData = appData.b();
        if (TextUtils.isEmpty(bData)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(bData);
            String inviteCodeTemp = object.optString("invite_code");
            if (!TextUtils.isEmpty(inviteCodeTemp)) {
                inviteCode = inviteCodeTemp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
