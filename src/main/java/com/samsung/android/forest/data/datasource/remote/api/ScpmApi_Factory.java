/*
 * Builds ScpmApi objects from a ScpmClient supplied by an injected source. Each call to get()
 * pulls a client from that source and passes it to newInstance, so this factory caches nothing
 * itself.
 */
package com.samsung.android.forest.data.datasource.remote.api;

import scpm.ScpmClient;

import inject.InstanceSource;

import injectcompat.ExternalSource;

import com.bumptech.glide.CompatUtils;

public final class ScpmApi_Factory implements InstanceSource {
  private final InstanceSource scpmProvider;

  public ScpmApi_Factory(InstanceSource scpmProvider) {
    this.scpmProvider = scpmProvider;
  }

  @Override
  public ScpmApi get() {
    // The cast throws ClassCastException if the source yields anything other than a ScpmClient.
    return newInstance((ScpmClient) scpmProvider.get());
  }

  public static ScpmApi_Factory create(InstanceSource scpmProvider) {
    return new ScpmApi_Factory(scpmProvider);
  }

  public static ScpmApi_Factory create(ExternalSource scpmProvider) {
    return new ScpmApi_Factory(CompatUtils.wrapInDelegate(scpmProvider));
  }

  public static ScpmApi newInstance(ScpmClient scpmClient) {
    return new ScpmApi(scpmClient);
  }
}
