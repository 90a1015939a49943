/*
 * Size-bounded cache of CachedResource values that hands evicted resources back to the engine's
 * recycler once an engine has been set in pool.
 */
package app.memory;

import cachekey.CacheKey;

import lru.BoundedCache;

import shared.CachedResource;
import shared.ResourceEngine;

public final class ResourceSizer extends BoundedCache {
   public ResourceEngine pool;

   @Override
   public final int sizeOf(Object item) {
      CachedResource resource = (CachedResource)item;
      int size;
      // A null entry still counts as 1, so it takes room in the bound.
      if(resource == null) {
         size = 1;
      } else {
         size = resource.getSize();
      }

      return size;
   }

   public ResourceSizer(long maxSize) {
      super(maxSize);
   }

   @Override
   public final void onItemEvicted(Object key, Object item) {
      CacheKey cacheKey = (CacheKey)key;
      CachedResource resource = (CachedResource)item;
      ResourceEngine engine = this.pool;
      // With no pool yet or a null value, the evicted entry is just dropped without recycling.
      if(engine != null && resource != null) {
         engine.recycler.recycle(resource, true);
      }

   }
}
