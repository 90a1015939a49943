package app.disposable;

import Ba.q_2;
import Oa.a_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds callbacks that run once, on the first close.
 */
public final class DisposableBag implements Closeable {
    public boolean closed;
    public final ArrayList callbacks = new ArrayList();

    @Override
    public final void close() {
        synchronized(this) {
            // Later calls return at once, so no callback runs twice.
            if(closed) return;
            closed = true;
        }
        // Callbacks run outside the lock.
        Iterator iterator = q_2.K0(callbacks).iterator();
        while(iterator.hasNext()) {
            ((a_2)iterator.next()).invoke();
        }
    }
}
