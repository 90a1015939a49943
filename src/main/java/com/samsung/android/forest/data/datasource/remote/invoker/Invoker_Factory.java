/*
 * Builds Invoker objects from a Context source and a PersistenceDataSource source. get() reads
 * both sources on each call and constructs a new Invoker through newInstance. The ExternalSource
 * overload of create adapts both sources with CompatUtils.wrapInDelegate before storing them.
 */
package com.samsung.android.forest.data.datasource.remote.invoker;

import app.persistence.PersistenceDataSource;

import android.content.Context;

import com.bumptech.glide.CompatUtils;

import inject.InstanceSource;

import injectcompat.ExternalSource;

public final class Invoker_Factory implements InstanceSource {
  private final InstanceSource ctxProvider;

  private final InstanceSource persistenceDataSourceProvider;

  public Invoker_Factory(InstanceSource ctxProvider,
      InstanceSource persistenceDataSourceProvider) {
    this.ctxProvider = ctxProvider;
    this.persistenceDataSourceProvider = persistenceDataSourceProvider;
  }

  @Override
  public Invoker get() {
    // Both sources are read on every call, so any reuse of values depends on the sources
    // themselves; a wrong element type fails its cast with ClassCastException.
    return newInstance((Context) ctxProvider.get(), (PersistenceDataSource) persistenceDataSourceProvider.get());
  }

  public static Invoker_Factory create(InstanceSource ctxProvider,
      InstanceSource persistenceDataSourceProvider) {
    return new Invoker_Factory(ctxProvider, persistenceDataSourceProvider);
  }

  public static Invoker_Factory create(ExternalSource ctxProvider,
      ExternalSource persistenceDataSourceProvider) {
    return new Invoker_Factory(CompatUtils.wrapInDelegate(ctxProvider), CompatUtils.wrapInDelegate(persistenceDataSourceProvider));
  }

  public static Invoker newInstance(Context ctx,
      PersistenceDataSource persistenceDataSource) {
    return new Invoker(ctx, persistenceDataSource);
  }
}
