/*
 * Wraps a Paho MqttAndroidClient and forwards its events to one OnMqttListener. connect builds a
 * new client and new options on every call, installs a callback for connection loss, reconnects,
 * incoming messages and delivery, then connects asynchronously and reports the outcome through the
 * same listener. subscribe, publish, unsubscribe and disconnect act only while the current client
 * reports itself connected; otherwise they do nothing beyond, in most cases, a log line.
 * MqttException failures are logged and, for connect, reported to the listener rather than thrown.
 */
package com.elrinex.monitor.activity.model.remote;

import android.content.Context;

import com.pellefen.common.util.LogUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT通信管理类
 */
public class MqttManager {
    
    private Context context;
    /**
     * Null until the first connect and replaced by each later one, which is why every operation
     * checks it first.
     */
    private MqttAndroidClient mqttClient;
    private MqttConnectOptions connectOptions;
    /**
     * Read at the time of each event, so events arriving while it is still null are dropped.
     */
    private OnMqttListener listener;
    
    /**
     * MQTT事件监听器
     */
    public interface OnMqttListener {
        /**
         * Called after the initial connection succeeds and again after each automatic reconnect.
         */
        void onConnected();
        void onDisconnected();
        void onConnectionFailed(String error);
        /**
         * The payload arrives already decoded into a String.
         */
        void onMessageArrived(String topic, String message);
        void onDeliveryComplete(IMqttDeliveryToken token);
    }
    
    public MqttManager(Context context) {
        this.context = context;
    }
    
    public void setOnMqttListener(OnMqttListener listener) {
        this.listener = listener;
    }
    
    /**
     * 连接MQTT服务器
     * @param serverUrl MQTT服务器地址
     * @param username 用户名
     * @param password 密码
     */
    public void connect(String serverUrl, String username, String password) {
        try {
            // 生成客户端ID
            String clientId = MqttClient.generateClientId();
            
            // 创建MQTT客户端
            if (mqttClient != null) {
                // disconnect() only acts on a connected client: MqttAndroidClient.disconnect throws
                // NullPointerException while its service is not bound (first connect failed or pending).
                disconnect();
                // Releases the old client's service binding and receivers before the field is
                // replaced by a new client.
                mqttClient.unregisterResources();
            }
            mqttClient = new MqttAndroidClient(context, serverUrl, clientId);
            
            // 配置连接选项
            connectOptions = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions across connections, so topics
            // must be subscribed again after every connect, including automatic reconnects
            // signalled by onConnected.
            connectOptions.setCleanSession(true);
            // Keep-alive is 60 seconds and the connect attempt times out after 30 seconds.
            connectOptions.setKeepAliveInterval(60);
            connectOptions.setConnectionTimeout(30);
            connectOptions.setAutomaticReconnect(true);
            
            // 设置用户名和密码
            if (username != null && password != null) {
                connectOptions.setUserName(username);
                connectOptions.setPassword(password.toCharArray());
            }
            
            // 设置回调
            mqttClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // The first connect reports reconnect false and is already announced by
                    // onSuccess below, so only reconnects call onConnected here, avoiding a
                    // duplicate.
                    if (reconnect && listener != null) {
                        listener.onConnected();
                    }
                }
                
                @Override
                public void connectionLost(Throwable cause) {
                    LogUtils.e("连接丢失: " + cause.getMessage());
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
                
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Decoded with the platform default charset, the same one publish uses to
                    // encode.
                    String payload = new String(message.getPayload());
                    LogUtils.d("收到消息 - 主题: " + topic + ", 内容: " + payload);
                    if (listener != null) {
                        listener.onMessageArrived(topic, payload);
                    }
                }
                
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    LogUtils.d("消息发送完成");
                    if (listener != null) {
                        listener.onDeliveryComplete(token);
                    }
                }
            });
            
            // 连接
            mqttClient.connect(connectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Runs asynchronously after connect has returned; the caller learns the
                    // outcome only through the listener.
                    LogUtils.d("MQTT连接成功");
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
                
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.e("MQTT连接失败: " + exception.getMessage());
                    if (listener != null) {
                        listener.onConnectionFailed(exception.getMessage());
                    }
                }
            });
            
        } catch (MqttException e) {
            // Thrown synchronously while creating the client or starting the connect, before any
            // callback runs; reported the same way as an asynchronous failure.
            LogUtils.e("创建MQTT客户端失败: " + e.getMessage());
            if (listener != null) {
                listener.onConnectionFailed(e.getMessage());
            }
        }
    }
    
    /**
     * 订阅主题
     * @param topic 主题名称
     * @param qos 服务质量 (0, 1, 2)
     */
    public void subscribe(String topic, int qos) {
        // A request made while disconnected is dropped, not queued for later.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.subscribe(topic, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtils.d("订阅成功: " + topic);
                    }
                    
                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtils.e("订阅失败: " + exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                LogUtils.e("订阅异常: " + e.getMessage());
            }
        } else {
            LogUtils.e("MQTT未连接，无法订阅");
        }
    }
    
    /**
     * 发布消息
     * @param topic 主题名称
     * @param message 消息内容
     * @param qos 服务质量 (0, 1, 2)
     * @param retained 是否保留消息
     */
    public void publish(String topic, String message, int qos, boolean retained) {
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                // message must be non-null; it is encoded with the platform default charset.
                MqttMessage mqttMessage = new MqttMessage(message.getBytes());
                // qos outside 0 to 2 is rejected by MqttMessage with an IllegalArgumentException,
                // which this catch does not handle.
                mqttMessage.setQos(qos);
                mqttMessage.setRetained(retained);
                
                mqttClient.publish(topic, mqttMessage, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtils.d("消息发布成功");
                    }
                    
                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtils.e("消息发布失败: " + exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                LogUtils.e("发布异常: " + e.getMessage());
            }
        } else {
            LogUtils.e("MQTT未连接，无法发布消息");
        }
    }
    
    /**
     * 取消订阅
     * @param topic 主题名称
     */
    public void unsubscribe(String topic) {
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                // The success log is written once the request is issued, not when the broker
                // confirms it.
                mqttClient.unsubscribe(topic);
                LogUtils.d("取消订阅: " + topic);
            } catch (MqttException e) {
                LogUtils.e("取消订阅失败: " + e.getMessage());
            }
        }
    }
    
    /**
     * 断开连接
     */
    public void disconnect() {
        // Unlike subscribe and publish, nothing is logged when there is no connected client.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                // The log line follows the request, not completion of the disconnect.
                mqttClient.disconnect();
                LogUtils.d("MQTT已断开连接");
            } catch (MqttException e) {
                LogUtils.e("断开连接失败: " + e.getMessage());
            }
        }
    }
    
    /**
     * 检查连接状态
     */
    public boolean isConnected() {
        // false before the first connect and after the connection drops.
        return mqttClient != null && mqttClient.isConnected();
    }
}
