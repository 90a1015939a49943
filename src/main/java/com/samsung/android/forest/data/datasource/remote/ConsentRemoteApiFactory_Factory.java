/*
 * Supplies ConsentRemoteApiFactory instances from two dependency providers, a
 * ConsentParamsProvider and a PersistenceDataSource. Each get() asks both providers for a value at
 * that moment and constructs a new factory through newInstance, so nothing is cached here.
 */
package com.samsung.android.forest.data.datasource.remote;

import app.persistence.PersistenceDataSource;

import com.samsung.android.forest.data.datasource.remote.interceptor.ConsentParamsProvider;

import factory.InstanceFactory;

import provider.ProviderSource;

public final class ConsentRemoteApiFactory_Factory implements InstanceFactory<ConsentRemoteApiFactory> {
    private final InstanceFactory<ConsentParamsProvider> consentParamsProvider;
    private final InstanceFactory<PersistenceDataSource> persistenceDataSourceProvider;

    public ConsentRemoteApiFactory_Factory(InstanceFactory<ConsentParamsProvider> consentParamsProvider, InstanceFactory<PersistenceDataSource> persistenceDataSourceProvider) {
        this.consentParamsProvider = consentParamsProvider;
        this.persistenceDataSourceProvider = persistenceDataSourceProvider;
    }

    @Override
    public ConsentRemoteApiFactory get() {
        return newInstance(consentParamsProvider.get(), persistenceDataSourceProvider.get());
    }

    /**
     * Takes providers that are already InstanceFactory objects and stores them unchanged.
     */
    public static ConsentRemoteApiFactory_Factory create(InstanceFactory<ConsentParamsProvider> consentParamsProvider, InstanceFactory<PersistenceDataSource> persistenceDataSourceProvider) {
        return new ConsentRemoteApiFactory_Factory(consentParamsProvider, persistenceDataSourceProvider);
    }

    /**
     * Overload for ProviderSource inputs. Each input is passed through c_2.f to get the
     * InstanceFactory the constructor takes, keeping the same argument order.
     */
    public static ConsentRemoteApiFactory_Factory create(ProviderSource<ConsentParamsProvider> consentParamsProvider, ProviderSource<PersistenceDataSource> persistenceDataSourceProvider) {
        return new ConsentRemoteApiFactory_Factory(com.bumptech.glide.c_2.f(consentParamsProvider), com.bumptech.glide.c_2.f(persistenceDataSourceProvider));
    }

    /**
     * Builds the factory straight from values already in hand, with no provider involved.
     */
    public static ConsentRemoteApiFactory newInstance(ConsentParamsProvider consentParamsProvider, PersistenceDataSource persistenceDataSource) {
        return new ConsentRemoteApiFactory(consentParamsProvider, persistenceDataSource);
    }
}
