/*
 * Builds a ConsentParamsProvider from three injected sources: an Android Context, a
 * PersistenceDataSource and an AppInfoProvider. The sources are stored as given, and each call to
 * get() reads all three again and hands them to newInstance, so every call yields a new provider
 * object. The two create overloads differ only in whether the sources are used directly or first
 * adapted through CompatUtils.wrapInDelegate.
 */
package com.samsung.android.forest.data.datasource.remote.interceptor;

import app.persistence.PersistenceDataSource;

import app.pkgdata.AppInfoProvider;

import android.content.Context;

import com.bumptech.glide.CompatUtils;

import inject.InstanceSource;

import injectcompat.ExternalSource;

public final class ConsentParamsProvider_Factory implements InstanceSource {
  private final InstanceSource ctxProvider;

  private final InstanceSource persistenceDataSourceProvider;

  private final InstanceSource packageLocalDataSourceProvider;

  public ConsentParamsProvider_Factory(InstanceSource ctxProvider,
      InstanceSource persistenceDataSourceProvider,
      InstanceSource packageLocalDataSourceProvider) {
    this.ctxProvider = ctxProvider;
    this.persistenceDataSourceProvider = persistenceDataSourceProvider;
    this.packageLocalDataSourceProvider = packageLocalDataSourceProvider;
  }

  @Override
  public ConsentParamsProvider get() {
    // Values are read in the order context, persistence, package info, matching the constructor; a
    // source returning the wrong type throws ClassCastException here.
    return newInstance((Context) ctxProvider.get(), (PersistenceDataSource) persistenceDataSourceProvider.get(), (AppInfoProvider) packageLocalDataSourceProvider.get());
  }

  public static ConsentParamsProvider_Factory create(InstanceSource ctxProvider,
      InstanceSource persistenceDataSourceProvider,
      InstanceSource packageLocalDataSourceProvider) {
    return new ConsentParamsProvider_Factory(ctxProvider, persistenceDataSourceProvider, packageLocalDataSourceProvider);
  }

  public static ConsentParamsProvider_Factory create(ExternalSource ctxProvider,
      ExternalSource persistenceDataSourceProvider, ExternalSource packageLocalDataSourceProvider) {
    return new ConsentParamsProvider_Factory(CompatUtils.wrapInDelegate(ctxProvider), CompatUtils.wrapInDelegate(persistenceDataSourceProvider), CompatUtils.wrapInDelegate(packageLocalDataSourceProvider));
  }

  /**
   * Lets callers build the provider directly, without a factory or sources.
   */
  public static ConsentParamsProvider newInstance(Context ctx,
      PersistenceDataSource persistenceDataSource, AppInfoProvider packageLocalDataSource) {
    return new ConsentParamsProvider(ctx, persistenceDataSource, packageLocalDataSource);
  }
}
