/*
 * Maps each UserType value to a login implementation built around the given Activity and returns
 * it as an IOAuthAPI, so callers can set a listener and call login without knowing the provider
 * class.
 */
package com.bralefen.lib.user;

import android.app.Activity;

import com.bralefen.lib.user.api.CMICUserAPI;
import com.bralefen.lib.user.api.CUCCUserAPI;
import com.bralefen.lib.user.api.QQUserAPI;
import com.bralefen.lib.user.api.QiHooUserAPI;
import com.bralefen.lib.user.api.WXSessionUserAPI;
import com.bralefen.lib.user.base.IOAuthAPI;

public class UserSDK {

    public enum  UserType{
        QQ,
        QIHOO,
        WXSESSION,
        CMIC,
        CUCC,
    }

    /**
     * A null type makes the enum switch throw NullPointerException; every current constant has a
     * case, so null comes back only if a constant is added without one.
     */
    public static IOAuthAPI createUserAPI(Activity activity, UserType type) {
        IOAuthAPI userAPI=null;
        switch (type){
            case QQ:
                userAPI=new QQUserAPI(activity);
                break;
            case QIHOO:
                userAPI=new QiHooUserAPI(activity);
                break;
            case WXSESSION:
                userAPI=new WXSessionUserAPI(activity);
                break;
            case CMIC:
                userAPI=new CMICUserAPI(activity);
                break;
            case CUCC:
                userAPI=new CUCCUserAPI(activity);
                break;
        }
        return userAPI;
    }
}
