package com.fenvevo.base.common.eventbus;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The one event bus of the SDK. Registering twice or unregistering a stranger is ignored.
 */
@Singleton
public class EventBusWrapper {
    private final EventBus mEventBus;

    @Inject
    public EventBusWrapper(EventBus eventBus) {
        mEventBus = eventBus;
    }

    public void register(Object subscriber) {
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (mEventBus.isRegistered(subscriber)) {
            mEventBus.unregister(subscriber);
        }
    }

    public void postEvent(Object event) {
        mEventBus.post(event);
    }

    /**
     * The event stays for subscribers that register later, until it is removed.
     */
    public void postStickyEvent(Object event) {
        mEventBus.postSticky(event);
    }

    public void removeStickyEvent(Object event) {
        mEventBus.removeStickyEvent(event);
    }

    public <T> void removeStickyEvent(Class<T> eventType) {
        mEventBus.removeStickyEvent(eventType);
    }
}
