/*
 * Turns the outcome of one asynchronous MQTT operation into a call on the business MqttCallback
 * held by MqttClientManager. Each instance is fixed to one operation kind when it is built.
 * onSuccess and onFailure switch on that kind to pick onConnect, onDisconnect, onPublish,
 * onSubscribe or onUnsubscribe. They pass true with a null error on success, or false with the
 * failure. The callback is looked up again on every result, so one registered later still receives
 * it, and the result is dropped when none is set. Any exception thrown while dispatching is caught
 * and discarded.
 */
package com.qihoo.mqtt.callback;

import android.content.Context;

import com.qihoo.mqtt.MqttCallback;
import com.qihoo.mqtt.MqttClientManager;
import com.qihoo.mqtt.vendor.client.core.protocol.api.ActionListener;
import com.qihoo.mqtt.vendor.client.core.protocol.api.MqttConnector;

/**
 * <code>ActionListenerAdapter</code> 连接、订阅、发布等回调适配器，把操作结果分发给业务的 MqttCallback。
 * 
 */
public class ActionListenerAdapter implements ActionListener {
    /**
     * Operation kinds that select the switch case in both handlers. Values 0 to 4 each map to one
     * callback method; any other value reaches default and reports nothing.
     */
    public static final int ACTION_CONNET = 0x0;
    public static final int ACTION_DISCONNECT = 0x1;
    public static final int ACTION_SUBSCRIBE = 0x2;
    public static final int ACTION_UNSUBSCRIBE = 0x3;
    public static final int ACTION_PUBLISH = 0x4;

    /**
     * The initial -1 matches no case, but the only constructor always overwrites it.
     */
    private int actionType = -1;
    private Context appContext;

    /**
     * The context is handed to MqttClientManager.getInstance on every result. CallbackFactory
     * passes the application context here.
     */
    public ActionListenerAdapter(Context context, int actionType) {
        this.appContext = context;
        this.actionType = actionType;
    }

    @Override
    public void onSuccess(MqttConnector token) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            MqttCallback callback = manager.getCallback();
            if (callback == null) {
                return;
            }
            switch (actionType) {
                case ACTION_CONNET:
                    callback.onConnect(true, null);
                    break;
                case ACTION_DISCONNECT:
                    callback.onDisconnect(true, null);
                    break;
                // Publish reports only the first topic on the token. A null token or an empty
                // topic array sends a null topic instead; for example, topics {"a","b"} report
                // "a".
                case ACTION_PUBLISH:
                    String[] tks = null;
                    if (token != null) {
                        tks = token.getTopics();
                    }
                    if (tks != null && tks.length > 0) {
                        callback.onPublish(true, tks[0], null);
                    } else {
                        callback.onPublish(true, (String) null, null);
                    }
                    break;
                case ACTION_SUBSCRIBE:
                    String[] str = null;
                    if (token != null) {
                        str = token.getTopics();
                    }
                    int[] qos = null;
                    // With a null token this call throws, the empty catch absorbs it, and
                    // onSubscribe still runs with qos left null.
                    try {
                        qos = token.getGrantedQos();
                    } catch (Exception e) {

                    }
                    callback.onSubscribe(true, str, qos, null);
                    break;
                case ACTION_UNSUBSCRIBE:
                    String[] unparams = null;
                    if (token != null) {
                        unparams = token.getTopics();
                    }
                    // Unlike publish, unsubscribe forwards the whole topic array, which may be
                    // null.
                    callback.onUnsubscribe(true, unparams, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(MqttConnector token, Throwable exception) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            MqttCallback callback = manager.getCallback();
            if (callback == null) {
                return;
            }
            switch (actionType) {
                case ACTION_CONNET:
                    callback.onConnect(false, exception);
                    break;
                case ACTION_DISCONNECT:
                    callback.onDisconnect(false, exception);
                    break;
                case ACTION_PUBLISH:
                    String[] tks = null;
                    if (token != null) {
                        tks = token.getTopics();
                    }
                    if (tks != null && tks.length > 0) {
                        callback.onPublish(false, tks[0], exception);
                    } else {
                        callback.onPublish(false, (String) null, exception);
                    }
                    break;
                case ACTION_SUBSCRIBE:
                    String[] params = null;
                    if (token == null) {
                        params = null;
                    } else {
                        params = token.getTopics();
                    }
                    int[] grantedQos = null;
                    // As in onSuccess, a null token makes this throw and leaves grantedQos null
                    // before the callback runs.
                    try {
                        grantedQos = token.getGrantedQos();
                    } catch (Exception e) {

                    }
                    callback.onSubscribe(false, params, grantedQos, exception);
                    break;
                case ACTION_UNSUBSCRIBE:
                    String[] unparams = null;
                    if (token != null) {
                        unparams = token.getTopics();
                    }
                    callback.onUnsubscribe(false, unparams, exception);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }
}
