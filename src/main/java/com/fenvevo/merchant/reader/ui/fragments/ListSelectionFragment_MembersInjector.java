/*
 * Sets a ListSelectionFragment's injected fields from six providers. injectMembers first fills the
 * base CardReaderPaymentFragment fields through that class's injector, then this class's
 * observability adapter, location manager and event bus wrapper. There are two EventBusWrapper
 * providers: one feeds the base-class injector and the other feeds this class's own field. Each
 * call to injectMembers calls get() once on every provider.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListSelectionFragment_MembersInjector implements MembersInjector<ListSelectionFragment> {

    private final Provider<AffiliateModel> mAffiliateModelProvider;

    private final Provider<ConfigProvider> mConfigProvider;

    private final Provider<EventBusWrapper> mEventBusWrapperProvider;

    private final Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider;

    private final Provider<LocationManager> mLocationManagerProvider;

    private final Provider<EventBusWrapper> mEventBusWrapperProvider2;

    /**
     * Only stores the providers; no instance is obtained until injectMembers runs.
     */
    public ListSelectionFragment_MembersInjector(Provider<AffiliateModel> mAffiliateModelProvider, Provider<ConfigProvider> mConfigProvider, Provider<EventBusWrapper> mEventBusWrapperProvider, Provider<ReaderObservabilityAdapterApi> mObservabilityAdapterProvider, Provider<LocationManager> mLocationManagerProvider, Provider<EventBusWrapper> mEventBusWrapperProvider2) {
        this.mAffiliateModelProvider = mAffiliateModelProvider;
        this.mConfigProvider = mConfigProvider;
        this.mEventBusWrapperProvider = mEventBusWrapperProvider;
        this.mObservabilityAdapterProvider = mObservabilityAdapterProvider;
        this.mLocationManagerProvider = mLocationManagerProvider;
        this.mEventBusWrapperProvider2 = mEventBusWrapperProvider2;
    }

    /**
     * Takes the same parameter order as the constructor. The two EventBusWrapper providers are
     * told apart only by position, so swapping them would swap which field each one fills.
     */
    public static MembersInjector<ListSelectionFragment> create(Provider<AffiliateModel>mAffiliateModelProvider, Provider<ConfigProvider>mConfigProvider, Provider<EventBusWrapper>mEventBusWrapperProvider, Provider<ReaderObservabilityAdapterApi>mObservabilityAdapterProvider, Provider<LocationManager>mLocationManagerProvider, Provider<EventBusWrapper>mEventBusWrapperProvider2) {
        return new ListSelectionFragment_MembersInjector(mAffiliateModelProvider, mConfigProvider, mEventBusWrapperProvider, mObservabilityAdapterProvider, mLocationManagerProvider, mEventBusWrapperProvider2);
    }

    /**
     * These static setters assign a single field directly and overwrite any value already there.
     */
    public static void injectMEventBusWrapper(ListSelectionFragment instance, EventBusWrapper mEventBusWrapper) {
        instance.mEventBusWrapper = mEventBusWrapper;
    }

    public static void injectMLocationManager(ListSelectionFragment instance, LocationManager mLocationManager) {
        instance.mLocationManager = mLocationManager;
    }

    public static void injectMObservabilityAdapter(ListSelectionFragment instance, ReaderObservabilityAdapterApi mObservabilityAdapter) {
        instance.mObservabilityAdapter = mObservabilityAdapter;
    }

    @Override
    public void injectMembers(ListSelectionFragment instance) {
        // Base-class fields are filled first, then the subclass fields.
        CardReaderPaymentFragment_MembersInjector.injectMAffiliateModel(instance, mAffiliateModelProvider.get());
        CardReaderPaymentFragment_MembersInjector.injectMConfigProvider(instance, mConfigProvider.get());
        CardReaderPaymentFragment_MembersInjector.injectMEventBusWrapper(instance, mEventBusWrapperProvider.get());
        injectMObservabilityAdapter(instance, mObservabilityAdapterProvider.get());
        injectMLocationManager(instance, mLocationManagerProvider.get());
        // Fills the mEventBusWrapper that postEventToChangeScreen uses, from the second
        // EventBusWrapper provider.
        injectMEventBusWrapper(instance, mEventBusWrapperProvider2.get());
    }
}
