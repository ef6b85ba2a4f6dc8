/*
 * Wraps the default EventBus so that registering an already registered subscriber, which EventBus
 * would reject with an exception, or unregistering one that is not registered, is skipped.
 */
package com.nordeno.qiguanredian.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册工具，调用方式同Kotlin object：EventBusUtils.INSTANCE.register(this)
 */
public final class EventBusUtils {

    public static final EventBusUtils INSTANCE = new EventBusUtils();

    private EventBusUtils() {
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
