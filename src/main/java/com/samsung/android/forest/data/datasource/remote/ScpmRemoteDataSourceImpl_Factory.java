/*
 * Supplies ScpmRemoteDataSourceImpl instances built from one ScpmApi provider. Each get() reads
 * the provider and constructs a new data source through newInstance, with no caching.
 */
package com.samsung.android.forest.data.datasource.remote;

import com.samsung.android.forest.data.datasource.remote.api.ScpmApi;

import factory.InstanceFactory;

import provider.ProviderSource;

public final class ScpmRemoteDataSourceImpl_Factory implements InstanceFactory<ScpmRemoteDataSourceImpl> {
    private final InstanceFactory<ScpmApi> scpmApiProvider;

    public ScpmRemoteDataSourceImpl_Factory(InstanceFactory<ScpmApi> scpmApiProvider) {
        this.scpmApiProvider = scpmApiProvider;
    }

    @Override
    public ScpmRemoteDataSourceImpl get() {
        return newInstance(scpmApiProvider.get());
    }

    public static ScpmRemoteDataSourceImpl_Factory create(InstanceFactory<ScpmApi> scpmApiProvider) {
        return new ScpmRemoteDataSourceImpl_Factory(scpmApiProvider);
    }

    /**
     * ProviderSource overload: the source is passed through c_2.f to get the InstanceFactory the
     * constructor stores.
     */
    public static ScpmRemoteDataSourceImpl_Factory create(ProviderSource<ScpmApi> scpmApiProvider) {
        return new ScpmRemoteDataSourceImpl_Factory(com.bumptech.glide.c_2.f(scpmApiProvider));
    }

    /**
     * Constructs the data source straight from an ScpmApi already in hand.
     */
    public static ScpmRemoteDataSourceImpl newInstance(ScpmApi scpmApi) {
        return new ScpmRemoteDataSourceImpl(scpmApi);
    }
}
