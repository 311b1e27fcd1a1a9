/*
 * Keeps one MQTT client wrapper for the whole process. It turns a fetched dispatcher server list
 * into broker URIs, builds connection options from the static MqttConfig values, and sends the
 * results of connect, publish, subscribe, unsubscribe and disconnect to listeners from
 * CallbackFactory. The flow begins with refreshServerConfig, whose answer arrives in onLoaded.
 * onLoaded stores the URIs in MqttConfig and then calls startConnect, which connects through
 * connect and buildConnectOptions. getClient creates the client lazily and caches it in mqttClient
 * until disconnect clears it. Publish, subscribe, unsubscribe and disconnect first pass
 * checkConnected, which reports a missing connection through the listener instead of throwing.
 */
package com.qihoo.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.mqtt.callback.ActionListenerAdapter;
import com.qihoo.mqtt.callback.CallbackFactory;
import com.qihoo.mqtt.callback.MqttCallbackAdapter;
import com.qihoo.mqtt.config.DispatcherConfigManager;
import com.qihoo.mqtt.config.DispatcherList;
import com.qihoo.mqtt.config.PushConfig;
import com.qihoo.mqtt.h.a.a.a.a.b;
import com.qihoo.mqtt.h.a.a.a.a.c;
import com.qihoo.mqtt.h.a.a.a.a.g;
import com.qihoo.mqtt.h.a.a.a.a.j;
import com.qihoo.mqtt.h.a.a.a.a.l;
import com.qihoo.mqtt.h.a.a.a.a.n;
import com.qihoo.mqtt.h.a.a.a.a.o;
import com.qihoo.mqtt.org.eclipse.paho.android.service.MqttAndroidClient;
import com.qihoo.mqtt.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

/**
 * description Paho 客户端管理类
 */
@SuppressWarnings("unused")
public class MqttClientManager implements DispatcherConfigManager.DispatcherListener {
    /**
     * The shared instance is created on the first getInstance call, and startConnect goes through
     * it rather than through this.
     */
    private static MqttClientManager instance;
    private Context context;
    private MqttCallback callback;
    private DispatcherConfigManager serverConfigManager;
    /**
     * Created once in the constructor and passed to each new client by getClient, and again by
     * startConnect.
     */
    private j persistence;
    /**
     * Null until getClient first runs, and null again after disconnect. The next getClient then
     * builds a new client from the current MqttConfig.
     */
    private MqttAndroidClient mqttClient;
    /**
     * No code in this class assigns it, so onLoaded checks it for null before use.
     */
    private ServerListCallback listener;

    /**
     * description 获取 MQTT Client 单例实例
     *
     * @param context 应用 context 为了保证生命周期
     * @return MQTT Client
     */
    public synchronized static MqttClientManager getInstance(Context context) {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so concurrent first callers share one instance. The context argument of later calls is
        // ignored.
        if (instance == null) {
            instance = new MqttClientManager(context);
        }
        return instance;
    }

    /**
     * description 构造函数
     *
     * @param context 应用 context 为了保证生命周期
     */
    private MqttClientManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.serverConfigManager = DispatcherConfigManager.getInstance(this.context);
        this.persistence = new MqttCallbackAdapter(this.context);
    }

    /**
     * Opens the asset named by MqttConfig.getCustomPath as the CA certificate. It returns null
     * when the path is empty or opening fails, and TlsSocketFactory then falls back to the default
     * trust store.
     */
    private InputStream openCertificateStream() {
        InputStream inputStream = null;
        try {
            String customPath = MqttConfig.getCustomPath();
            if (!TextUtils.isEmpty(customPath)) {
                inputStream = this.context.getApplicationContext().getAssets().open(customPath);
            }
        } catch (Exception ignored) {
        }
        return inputStream;
    }

    /**
     * description 连接参数配置
     */
    public static b createConnectOptions() {
        // Builds a fresh b with a set to true and with c and b set to false. startConnect applies
        // it to the client only after connect succeeds.
        b options = new b();
        options.a(true);
        options.c(false);
        options.b(false);
        return options;
    }

    /**
     * description 开启建立MQTT连接
     */
    private void startConnect() {
        LogUtils.d("pahomqttclient", "startConnect");
        // Uses the singleton's cached client, creating it if needed, so connect below works on the
        // same object.
        final MqttAndroidClient client = instance.getClient(context.getApplicationContext());
        client.a(persistence);
        // On success, the createConnectOptions result is applied to the client before the connect
        // callback is told. On failure, the error reaches that same connect callback through
        // notifyFailure.
        instance.connect(context, new c() {
            @Override
            public void a(g token) {
                b options = createConnectOptions();
                client.a(options);
                CallbackFactory.getInstance(context).getConnectCallback().a(token);
                LogUtils.d("pahomqttclient", "connect success");
            }

            @Override
            public void a(g token, Throwable e) {
                notifyFailure(token, e);
                LogUtils.d("pahomqttclient", "connect fail:" + e.toString());
            }
        });
    }

    public MqttCallback getCallback() {
        return callback;
    }

    public boolean isConnected() {
        // The null check comes first so that isConnected never creates a client. Otherwise the
        // answer is the cached client's b().
        return mqttClient != null && getClient(context).b();
    }

    public void refreshServerConfig() {
        // The result arrives in onLoaded, because this object is the listener. onLoaded starts a
        // connection only when the list is usable.
        serverConfigManager.fetchDispatchers(this, true);
    }

    /**
     * description 根据MQTTConfig构建 MQTT Client 连接参数
     *
     * @param context 应用 context 为了保证生命周期
     * @return 连接参数
     */
    private l buildConnectOptions(Context context) {
        l connectOptions = new l();
        connectOptions.b(MqttConfig.isCleanSession());
        if (MqttConfig.getServerUris() != null) {
            connectOptions.a(MqttConfig.getServerUris());
        }
        connectOptions.a(MqttConfig.isAutoConnect());
        connectOptions.a(MqttConfig.getKeepAliveInterval());
        if (MqttConfig.isSecureUri()) {
            TlsSocketFactory.SslConfig sslConfig = new TlsSocketFactory.SslConfig();
            try {
                sslConfig.setCaStream(openCertificateStream());
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sslConfig);
                connectOptions.a(tlsSocketFactory);
            } catch (IOException | NoSuchAlgorithmException | KeyStoreException | CertificateException | KeyManagementException | UnrecoverableKeyException e) {
                e.printStackTrace();
                return null;
            }
        }
        connectOptions.a(MqttConfig.getUserName());
        connectOptions.a(MqttConfig.getClientId().toCharArray());
        return connectOptions;
    }

    /**
     * description 获取 MQTT Client
     *
     * @param context 应用 context 为了保证生命周期
     */
    public MqttAndroidClient getClient(Context context) {
        if (mqttClient == null) {
            // The client is bound to the first server URI and the device token when it is created.
            // Later changes to MqttConfig do not reach it until mqttClient is cleared.
            mqttClient = new MqttAndroidClient(context, MqttConfig.getServerUri(), MqttConfig.getDeviceToken(), new com.qihoo.mqtt.h.a.a.a.a.x.a(), MqttAndroidClient.b.AUTO_ACK);
            mqttClient.a(persistence);
        }
        return mqttClient;
    }

    /**
     * description 断开 MQTT 客户端连接
     *
     * @throws n 连接抛出的异常
     */
    public void disconnect() throws n {
        final c disconnectCallback = CallbackFactory.getInstance(context).getDisconnectCallback();
        // When there is no connection, checkConnected has already told the disconnect callback, so
        // this method just returns.
        if (!checkConnected(disconnectCallback)) {
            return;
        }
        if (isConnected()) {
            final MqttAndroidClient client = getClient(context);
            client.a().a(disconnectCallback);
            // Clearing the reference right after starting the disconnect makes isConnected return
            // false from now on. It also makes the next getClient build a new client.
            mqttClient = null;
        } else {
            disconnectCallback.a(null, new Exception("mqtt client has not connected to remote server"));
        }
    }

    /**
     * description 设置 MQTT Client 回调接口
     *
     * @param callback MQTT Client 回调接口
     */
    public void setCallback(final MqttCallback callback) {
        this.callback = callback;
    }

    /**
     * description 连接 MQTT 服务器
     *
     * @param context 应用 context 为了保证生命周期
     */
    public void connect(Context context, final c connectCallback) {
        try {
            // Options are built before getClient, so a TLS setup failure is reported without a
            // client being created.
            final l connectOptions = buildConnectOptions(context);
            if (connectOptions == null) {
                if (connectCallback != null) {
                    connectCallback.a(null, new Exception("failed to set up secure connection"));
                }
                return;
            }
            final MqttAndroidClient client = getClient(context);
            client.a(connectOptions).a(connectCallback);
        } catch (n e) {
            e.printStackTrace();
            if (connectCallback != null) {
                connectCallback.a(null, e);
            }
        }
    }

    /**
     * description 发送 消息至 MQTT Server
     *
     * @param context 应用 context 为了保证生命周期
     * @param payload 消息体
     * @param qos     MQTT消息级别
     * @param retain  MQTT消息的保留属性
     * @param topic   MQTT主题
     * @throws n                            连接抛出的异常
     * @throws UnsupportedEncodingException 编码抛出异常
     */
    public void publish(Context context, String payload, int qos, boolean retain, String topic) throws n, UnsupportedEncodingException {
        final ActionListenerAdapter publishCallback = CallbackFactory.getInstance(context).getPublishCallback();
        if (!checkConnected(publishCallback)) {
            return;
        }
        // A null payload is sent as an empty byte array; otherwise the text is encoded as UTF-8,
        // so "hi" becomes two bytes.
        byte[] payloadBytes = new byte[]{};
        if (payload != null) {
            payloadBytes = payload.getBytes("UTF-8");
        }
        final o message = new o(payloadBytes);
        message.b(retain);
        message.b(qos);
        final MqttAndroidClient client = getClient(context);
        client.a(topic, message).a(publishCallback);
    }

    /**
     * description 检查 MQTT 客户端是否已经连接 如果未连接 抛出MQTT未连接异常 并且返回 false
     *
     * @param listener 连接回调接口
     * @return 是否存在连接
     */
    private boolean checkConnected(c listener) {
        // Each caller passes the listener it would use for the result. A missing connection
        // therefore shows up as a failure with a null token rather than an exception. A null
        // listener gets no notice.
        if (!isConnected()) {
            if (listener != null) {
                listener.a(null, new Exception("mqtt has not started, please connect first"));
            }
            return false;
        }
        return true;
    }

    /**
     * description 订阅 MQTT 主题
     *
     * @param context 应用 context 为了保证生命周期
     * @param topic   MQTT主题
     * @param qos     MQTT 订阅 服务质量等级
     * @throws n 连接抛出的异常
     */
    public void subscribe(Context context, final String topic, final int qos) throws n {
        final ActionListenerAdapter subscribeCallback = CallbackFactory.getInstance(context).getSubscribeCallback();
        if (!checkConnected(subscribeCallback)) {
            return;
        }
        final MqttAndroidClient client = getClient(context);
        client.a(topic, qos).a(subscribeCallback);
    }

    /**
     * description 取消订阅 MQTT 主题
     *
     * @param context 应用 context 为了保证生命周期
     * @param topic   MQTT主题
     * @throws n 连接抛出的异常
     */
    public void unsubscribe(Context context, String topic) throws n {
        final ActionListenerAdapter unsubscribeCallback = CallbackFactory.getInstance(context).getUnsubscribeCallback();
        if (!checkConnected(unsubscribeCallback)) {
            return;
        }
        final MqttAndroidClient client = getClient(context);
        client.a(topic).a(unsubscribeCallback);
    }

    /**
     * description 在连接异常时 回调连接失败接口
     *
     * @param token     MQTT连接动作
     * @param throwable MQTT连接时抛出的异常
     */
    private void notifyFailure(g token, Throwable throwable) {
        // Connect failures from startConnect and from onLoaded all reach the connect callback from
        // CallbackFactory.
        CallbackFactory.getInstance(context).getConnectCallback().a(token, throwable);
    }

    /**
     * description 意图分发器加载完毕回调
     *
     * @param dispatcherList 意图分发列表
     * @param success        是否加载成功
     * @param errorCode      加载失败时 错误码
     * @param cache          加载缓存
     */
    @Override
    public void onLoaded(DispatcherList dispatcherList, boolean success, int errorCode, boolean cache) {
        // A failed fetch, a null list and an empty list all end in notifyFailure, with a message
        // looked up from errorCode.
        if (success && dispatcherList != null && !dispatcherList.isEmpty()) {
            if (listener != null) {
                listener.onServerListResult(true, dispatcherList.entries.toString());
            }
            String[] uris = new String[dispatcherList.entries.size()];
            int index = 0;
            for (PushConfig server : dispatcherList.entries) {
                String schema = MqttConfig.getAppRole() == 0 ? "tcp" : "ssl";
                uris[index] = schema + "://" + server.getServerIp() + ":" + server.getServerPort();
                index++;
            }
            LogUtils.d("pahomqttclient", "uris:" + Arrays.toString(uris));
            // The URIs must be stored before startConnect, because buildConnectOptions and
            // getClient read them from MqttConfig. The first URI also decides whether TLS is used.
            MqttConfig.setServerUris(uris);
            startConnect();
        } else {
            notifyFailure(null, new Exception(ErrorMessage.getMessage(errorCode)));
        }
    }

    public void release() {
        if (serverConfigManager != null) {
            // Only the dispatcher cache is cleared; the client and its connection are left as they
            // are.
            serverConfigManager.clearCache();
        }
    }

    /**
     * Receives the string form of the server entries when onLoaded succeeds.
     */
    interface ServerListCallback {
        void onServerListResult(boolean success, String result);
    }
}
