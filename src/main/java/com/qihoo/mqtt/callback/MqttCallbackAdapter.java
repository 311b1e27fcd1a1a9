/*
 * Forwards client-level events to the business MqttCallback from MqttClientManager: connection
 * completed, connection lost, message arrived and delivery complete. The callback is fetched on
 * every event, so nothing is sent while none is registered. Message and delivery payloads are
 * turned from bytes into a String before forwarding. Each handler catches its own exceptions, so a
 * failing callback never propagates back into the client.
 */
package com.qihoo.mqtt.callback;

import android.content.Context;

import com.qihoo.mqtt.vendor.client.core.protocol.api.ClientCallback;
import com.qihoo.mqtt.vendor.client.core.protocol.api.MqttDeliveryToken;
import com.qihoo.mqtt.vendor.client.core.protocol.api.MqttMessage;
import com.qihoo.mqtt.MqttClientManager;
import com.qihoo.mqtt.util.LogUtils;

/**
 * <code>MqttCallbackAdapter</code> 客户端回调适配器，把连接完成、连接断开、消息到达、投递完成分发给业务的 MqttCallback。
 */
public class MqttCallbackAdapter implements ClientCallback {
    private Context appContext;

    /**
     * The context is kept as given and passed to MqttClientManager.getInstance on every event.
     */
    public MqttCallbackAdapter(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public void onConnectComplete(boolean reconnect, String serverURI) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            com.qihoo.mqtt.MqttCallback cb = manager.getCallback();
            if (cb != null) {
                cb.onConnectComplete(reconnect, serverURI);
            }
        } catch (Exception e) {
            // Only connect-complete and message-arrived log their exceptions. The other handlers swallow theirs.
            LogUtils.e("connectComplete", e.getMessage());
        }
    }

    @Override
    public void onConnectionLost(Throwable cause) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            com.qihoo.mqtt.MqttCallback cb = manager.getCallback();
            if (cb != null) {
                // The cause is passed through as received, including null.
                cb.onConnectionLost(cause);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onMessageArrived(String topic, MqttMessage message) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            com.qihoo.mqtt.MqttCallback cb = manager.getCallback();
            if (cb != null) {
                // The payload is decoded with the platform default charset. A null message throws
                // and is logged.
                cb.onMessageArrived(topic, new String(message.getPayload()));
            }
        } catch (Exception e) {
            LogUtils.e("messageArrived", e.getMessage());

        }
    }

    @Override
    public void onDeliveryComplete(MqttDeliveryToken token) {
        try {
            MqttClientManager manager = MqttClientManager.getInstance(appContext);
            com.qihoo.mqtt.MqttCallback cb = manager.getCallback();
            // Nothing is reported for a null token. Only the first topic is forwarded, or null
            // when the token has none. The payload is read from the token's message, so a missing
            // message throws and is swallowed by the empty catch.
            if (cb != null && token != null) {
                String[] params = token.getTopics();
                if (params != null && params.length > 0) {
                    cb.onDeliveryComplete(params[0], new String(token.getMessage().getPayload()));
                } else {
                    cb.onDeliveryComplete(null, new String(token.getMessage().getPayload()));
                }
            }
        } catch (Exception e) {

        }
    }
}
