package com.sybedex.jhagent.utile;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus; events are MessageEvent values told apart by their
 * code (see EventNumber).
 */
public class EventBusUtil {

    /**
     * Registering twice would throw, so a subscriber already registered is left as it is.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * This posts to the default bus. Every MessageEvent subscriber receives it and checks the code
     * itself.
     */
    public static void sendEvent(MessageEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Subscribers take the raw type, so sender and receiver must agree on the data type for each
     * code. For example, 100000 carries a String.
     */
    public static class MessageEvent<T> {
        private int code;
        private T data;

        public MessageEvent(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
