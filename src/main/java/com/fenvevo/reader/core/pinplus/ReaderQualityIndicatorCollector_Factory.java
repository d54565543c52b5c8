/*
 * Supplies ReaderQualityIndicatorCollector instances for dependency injection. create wraps a
 * Provider of EventBus, and each get call asks that provider for a bus and builds a new collector
 * through newInstance.
 */
package com.fenvevo.reader.core.pinplus;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ReaderQualityIndicatorCollector_Factory implements Factory<ReaderQualityIndicatorCollector> {
    private final Provider<EventBus> busProvider;

    public ReaderQualityIndicatorCollector_Factory(Provider<EventBus> busProvider) {
        this.busProvider = busProvider;
    }

    @Override
    public ReaderQualityIndicatorCollector get() {
        // Nothing is cached here, so every call returns a distinct collector.
        return newInstance(busProvider.get());
    }

    public static ReaderQualityIndicatorCollector_Factory create(Provider<EventBus> busProvider) {
        return new ReaderQualityIndicatorCollector_Factory(busProvider);
    }

    /**
     * Proxies {@link ReaderQualityIndicatorCollector#ReaderQualityIndicatorCollector(EventBus)}.
     */
    public static ReaderQualityIndicatorCollector newInstance(EventBus bus) {
        return new ReaderQualityIndicatorCollector(bus);
    }
}
