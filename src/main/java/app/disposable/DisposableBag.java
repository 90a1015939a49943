/*
 * Closeable that runs each callback in callbacks on the first close; every later close returns at
 * once.
 */
package app.disposable;

import kotlin.jvm.functions.Function0;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class DisposableBag implements Closeable {
    public boolean closed;
    public final ArrayList callbacks = new ArrayList();

    @Override
    public final void close() {
        synchronized(this) {
            if(closed) return;
            closed = true;
        }
        // Callbacks run outside the lock.
        Iterator iterator = new ArrayList(callbacks).iterator();
        while(iterator.hasNext()) {
            ((Function0) iterator.next()).invoke();
        }
    }
}
