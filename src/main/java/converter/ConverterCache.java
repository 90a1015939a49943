/*
 * Holds a shared EMPTY_PATH in which every class is Object and the one decoder entry has an empty
 * list. It also holds a CacheMap and an AtomicReference that starts out null.
 */
package converter;

import factory.ImageFactory;
import loader.ImageDecoderEntry;
import loader.ImageLoadPath;
import util.CacheMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterCache {
    public static final ImageLoadPath EMPTY_PATH = new ImageLoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new ImageDecoderEntry(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new ImageFactory(0), null)), null);
    public final CacheMap cache = new CacheMap(0);
    public final AtomicReference reference = new AtomicReference<>();
}
