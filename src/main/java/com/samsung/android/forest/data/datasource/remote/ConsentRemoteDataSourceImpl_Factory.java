/*
 * Supplies ConsentRemoteDataSourceImpl instances built from a ConsentParamsProvider and a
 * ConsentRemoteApiFactory. Each get() pulls one value from each provider and constructs a new data
 * source, keeping no instance between calls. A ConsentRemoteApiFactory_Factory fits as the second
 * provider, since it implements InstanceFactory<ConsentRemoteApiFactory>.
 */
package com.samsung.android.forest.data.datasource.remote;

import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentParamsProvider;

import factory.InstanceFactory;

import provider.ProviderSource;

public final class ConsentRemoteDataSourceImpl_Factory implements InstanceFactory<ConsentRemoteDataSourceImpl> {
    private final InstanceFactory<ConsentParamsProvider> consentParamsProvider;
    private final InstanceFactory<ConsentRemoteApiFactory> consentRemoteApiFactoryProvider;

    public ConsentRemoteDataSourceImpl_Factory(InstanceFactory<ConsentParamsProvider> consentParamsProvider, InstanceFactory<ConsentRemoteApiFactory> consentRemoteApiFactoryProvider) {
        this.consentParamsProvider = consentParamsProvider;
        this.consentRemoteApiFactoryProvider = consentRemoteApiFactoryProvider;
    }

    @Override
    public ConsentRemoteDataSourceImpl get() {
        return newInstance(consentParamsProvider.get(), consentRemoteApiFactoryProvider.get());
    }

    /**
     * Keeps the given InstanceFactory providers as they are.
     */
    public static ConsentRemoteDataSourceImpl_Factory create(InstanceFactory<ConsentParamsProvider> consentParamsProvider, InstanceFactory<ConsentRemoteApiFactory> consentRemoteApiFactoryProvider) {
        return new ConsentRemoteDataSourceImpl_Factory(consentParamsProvider, consentRemoteApiFactoryProvider);
    }

    /**
     * Converts each ProviderSource through c_2.f before storing it, so both overloads end up
     * holding InstanceFactory fields.
     */
    public static ConsentRemoteDataSourceImpl_Factory create(ProviderSource<ConsentParamsProvider> consentParamsProvider, ProviderSource<ConsentRemoteApiFactory> consentRemoteApiFactoryProvider) {
        return new ConsentRemoteDataSourceImpl_Factory(com.bumptech.glide.c_2.f(consentParamsProvider), com.bumptech.glide.c_2.f(consentRemoteApiFactoryProvider));
    }

    /**
     * Constructs the data source directly from ready dependencies, for callers that need no
     * provider lookup.
     */
    public static ConsentRemoteDataSourceImpl newInstance(ConsentParamsProvider consentParamsProvider, ConsentRemoteApiFactory consentRemoteApiFactory) {
        return new ConsentRemoteDataSourceImpl(consentParamsProvider, consentRemoteApiFactory);
    }
}
