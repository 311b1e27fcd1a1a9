/*
 * Keeps, for the whole process, one lazily built ActionListenerAdapter per operation kind, so
 * every request of a kind reuses the same listener. Each getter creates its adapter on first call
 * with the stored context and the matching action constant, then returns the cached instance after
 * that. Because the adapters resolve the business callback at result time, sharing one instance
 * across requests is fine.
 */
package com.qihoo.mqtt.callback;

import android.content.Context;

/**
 * <code>CallbackFactory</code> 连接、订阅、发布等回调函数按需创建，并分发业务Callback回调。
 */
public class CallbackFactory {
    private Context appContext;
    private ActionListenerAdapter publishCallback;
    private ActionListenerAdapter connectCallback;
    private ActionListenerAdapter subscribeCallback;
    private ActionListenerAdapter unsubscribeCallback;
    private ActionListenerAdapter disconnectCallback;

    private static CallbackFactory instance;

    private CallbackFactory(Context context){
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Creates the instance without locking. The context argument matters only on the first call
     * and is ignored afterwards.
     */
    public static CallbackFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackFactory(context);
        }
        return instance;
    }

    public ActionListenerAdapter getDisconnectCallback() {
        if (disconnectCallback == null) {
            disconnectCallback = new ActionListenerAdapter(appContext, ActionListenerAdapter.ACTION_DISCONNECT);
        }
        return disconnectCallback;
    }
    public ActionListenerAdapter getPublishCallback() {
        if (publishCallback == null) {
            publishCallback = new ActionListenerAdapter(appContext, ActionListenerAdapter.ACTION_PUBLISH);
        }
        return publishCallback;
    }
    public ActionListenerAdapter getSubscribeCallback() {
        if (subscribeCallback == null) {
            subscribeCallback = new ActionListenerAdapter(appContext, ActionListenerAdapter.ACTION_SUBSCRIBE);
        }
        return subscribeCallback;
    }
    public ActionListenerAdapter getUnsubscribeCallback() {
        if (unsubscribeCallback == null) {
            unsubscribeCallback = new ActionListenerAdapter(appContext, ActionListenerAdapter.ACTION_UNSUBSCRIBE);
        }
        return unsubscribeCallback;
    }

    public ActionListenerAdapter getConnectCallback() {
        if (connectCallback == null) {
            // ACTION_CONNET has value 0, so results from this adapter reach onConnect.
            connectCallback = new ActionListenerAdapter(appContext, ActionListenerAdapter.ACTION_CONNET);
        }
        return connectCallback;
    }


}
