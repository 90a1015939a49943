/*
 * Supplies a new value on demand; CacheFactory hands one to each cache it builds.
 */
package app.cache2;

public interface ValueSupplier {
    Object createValue();
}
