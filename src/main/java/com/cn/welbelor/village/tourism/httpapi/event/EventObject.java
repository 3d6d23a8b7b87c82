package com.cn.welbelor.village.tourism.httpapi.event;

import android.os.Bundle;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * EventBus 事件：动作名、接收者（为空时所有订阅界面都接收）和 Bundle 数据。
 */
public class EventObject {
    private String eventAction;
    private SparseArray<Class> receivers = new SparseArray<>();
    private Bundle data = new Bundle();

    public String getEventAction() {
        return eventAction;
    }

    public SparseArray<Class> getReceivers() {
        return receivers;
    }

    public Bundle getData() {
        return data;
    }

    /**
     * 添加接收者，只有这些界面类会收到事件
     */
    public void addReceiver(Class... classes) {
        for (Class cls : classes) {
            receivers.put(receivers.size(), cls);
        }
    }

    public void addStringValue(String key, String value) {
        data.putString(key, value);
    }

    public void addObjectValue(String key, Serializable value) {
        data.putSerializable(key, value);
    }

    public static void postEventObject(EventObject eventObject, String eventAction) {
        eventObject.eventAction = eventAction;
        postEventObject(eventObject);
    }

    public static void postEventObject(EventObject eventObject) {
        EventBus.getDefault().post(eventObject);
    }

    public static void postEvent(String eventAction) {
        EventBus.getDefault().post(eventAction);
    }
}
