/*
 * Supplies new store remote data source instances from four providers: a Context, a
 * SystemTimeSource, a store API, and an AppInfoProvider. Each get() reads all four providers in
 * constructor order and passes the values to newInstance, which always constructs a fresh object.
 * The factory holds only the providers and keeps no built instance, so two get() calls yield two
 * separate data sources.
 */
package com.samsung.android.forest.data.datasource.remote;

import app.pkgdata.AppInfoProvider;

import app.cache.SystemTimeSource;

import android.content.Context;

import com.samsung.android.forest.data.datasource.remote.api.SamsungStoreApi;

import factory.InstanceFactory;

import provider.ProviderSource;

public final class SamsungStoreRemoteDataSource_Factory implements InstanceFactory<SamsungStoreRemoteDataSource> {
    private final InstanceFactory<Context> contextProvider;
    private final InstanceFactory<SystemTimeSource> systemTimeProvider;
    private final InstanceFactory<SamsungStoreApi> storeApiProvider;
    /**
     * Holds the AppInfoProvider source, whose value becomes the fourth constructor argument,
     * pkgsLocalDataSource.
     */
    private final InstanceFactory<AppInfoProvider> pkgsLocalDataSourceProvider;

    public SamsungStoreRemoteDataSource_Factory(InstanceFactory<Context> contextProvider, InstanceFactory<SystemTimeSource> systemTimeProvider, InstanceFactory<SamsungStoreApi> storeApiProvider, InstanceFactory<AppInfoProvider> pkgsLocalDataSourceProvider) {
        this.contextProvider = contextProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.storeApiProvider = storeApiProvider;
        this.pkgsLocalDataSourceProvider = pkgsLocalDataSourceProvider;

    }

    @Override
    public SamsungStoreRemoteDataSource get() {
        // The argument order must match the constructor's parameter order of context, time source,
        // store API and app info provider. Every parameter has a distinct type, so a swap would
        // not compile.
        return newInstance(contextProvider.get(), systemTimeProvider.get(), storeApiProvider.get(), pkgsLocalDataSourceProvider.get());
    }

    public static SamsungStoreRemoteDataSource_Factory create(InstanceFactory<Context> contextProvider, InstanceFactory<SystemTimeSource> systemTimeProvider, InstanceFactory<SamsungStoreApi> storeApiProvider, InstanceFactory<AppInfoProvider> pkgsLocalDataSourceProvider) {
        // Keeps the four InstanceFactory providers exactly as passed.
        return new SamsungStoreRemoteDataSource_Factory(contextProvider, systemTimeProvider, storeApiProvider, pkgsLocalDataSourceProvider);
    }

    public static SamsungStoreRemoteDataSource_Factory create(ProviderSource<Context> contextProvider, ProviderSource<SystemTimeSource> systemTimeProvider, ProviderSource<SamsungStoreApi> storeApiProvider, ProviderSource<AppInfoProvider> pkgsLocalDataSourceProvider) {
        // Overload for ProviderSource inputs. Each of the four is passed through c_2.f in the same
        // order before construction, so the stored fields are always InstanceFactory objects
        // whichever create is used.
        return new SamsungStoreRemoteDataSource_Factory(com.bumptech.glide.c_2.f(contextProvider), com.bumptech.glide.c_2.f(systemTimeProvider), com.bumptech.glide.c_2.f(storeApiProvider), com.bumptech.glide.c_2.f(pkgsLocalDataSourceProvider));
    }

    public static SamsungStoreRemoteDataSource newInstance(Context context, SystemTimeSource systemTimeSource, SamsungStoreApi storeApi, AppInfoProvider pkgsLocalDataSource) {
        // Builds the data source directly from already resolved values, bypassing the providers.
        return new SamsungStoreRemoteDataSource(context, systemTimeSource, storeApi, pkgsLocalDataSource);
    }
}
