/*
 * Login contract: callers set an OauthListener, call login, forward activity results and new
 * intents, and receive results of type T through onResult.
 */
package com.bralefen.lib.user.base;

import android.content.Intent;

public interface IOAuthAPI<T> {

    void login();

    boolean isAvailable();

    void setOauthListener(OauthListener<T> listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    interface OauthListener<K>{
        void onResult(K result);
    }
}
