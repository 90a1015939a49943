/*
 * Supplies MdeRemoteDataSourceImpl instances built from a Context, an Invoker and a
 * PersistenceDataSource, each drawn from its own provider. Every get() call constructs a new data
 * source from the values the providers return at that moment, and nothing is cached.
 */
package com.samsung.android.forest.data.datasource.remote;

import app.persistence.PersistenceDataSource;

import android.content.Context;

import com.samsung.android.forest.data.datasource.remote.invoker.Invoker;

import factory.InstanceFactory;

import provider.ProviderSource;

public final class MdeRemoteDataSourceImpl_Factory implements InstanceFactory<MdeRemoteDataSourceImpl> {
    private final InstanceFactory<Context> ctxProvider;
    private final InstanceFactory<Invoker> invokerProvider;
    private final InstanceFactory<PersistenceDataSource> persistenceDataSourceProvider;

    public MdeRemoteDataSourceImpl_Factory(InstanceFactory<Context> ctxProvider, InstanceFactory<Invoker> invokerProvider, InstanceFactory<PersistenceDataSource> persistenceDataSourceProvider) {
        this.ctxProvider = ctxProvider;
        this.invokerProvider = invokerProvider;
        this.persistenceDataSourceProvider = persistenceDataSourceProvider;
    }

    @Override
    public MdeRemoteDataSourceImpl get() {
        // Java evaluates these arguments left to right, so the providers are asked in constructor
        // order: context, then invoker, then persistence data source.
        return newInstance(ctxProvider.get(), this.invokerProvider.get(), this.persistenceDataSourceProvider.get());
    }

    /**
     * Stores the three InstanceFactory providers unchanged, in the order the constructor expects.
     */
    public static MdeRemoteDataSourceImpl_Factory create(InstanceFactory<Context> context, InstanceFactory<Invoker> invoker, InstanceFactory<PersistenceDataSource> dataSource) {
        return new MdeRemoteDataSourceImpl_Factory(context, invoker, dataSource);
    }

    /**
     * ProviderSource overload: each source is passed through c_2.f, keeping the context, invoker,
     * data source order.
     */
    public static MdeRemoteDataSourceImpl_Factory create(ProviderSource<Context> context, ProviderSource<Invoker> invoker, ProviderSource<PersistenceDataSource> dataSource) {
        return new MdeRemoteDataSourceImpl_Factory(com.bumptech.glide.c_2.f(context), com.bumptech.glide.c_2.f(invoker), com.bumptech.glide.c_2.f(dataSource));
    }

    /**
     * Direct construction from resolved dependencies, used by get() after it reads the providers.
     */
    public static MdeRemoteDataSourceImpl newInstance(Context context, Invoker invoker, PersistenceDataSource dataSource) {
        return new MdeRemoteDataSourceImpl(context, invoker, dataSource);
    }
}
