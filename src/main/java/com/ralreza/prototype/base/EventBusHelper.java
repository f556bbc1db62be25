/*
 * Wraps an EventBus so posting, registering and unregistering are skipped when no bus is set or
 * the call would have no effect.
 */
package com.ralreza.prototype.base;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private EventBus eventBus;

    public EventBusHelper(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void postEvent(Object event) {
        // Events with no subscriber for their class are dropped; the event must be non-null
        // because its class is read.
        if (eventBus != null && eventBus.hasSubscriberForEvent(event.getClass())) {
            eventBus.post(event);
        }
    }

    public void registerSubscriber(Object subscriber) {
        if (eventBus != null && !eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregisterSubscriber(Object subscriber) {
        if (eventBus != null && eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

}
