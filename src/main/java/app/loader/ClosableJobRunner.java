/*
 * Starts a ResumableCoroutine over the given list when built, and a SuspendTaskLambda when closed,
 * each passed to D_2.D.
 */
package app.loader;

import app.coroutine.SuspendTaskLambda;
import gc.D_2;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class ClosableJobRunner implements Closeable {

    public final ArrayList items = new ArrayList<>();

    public ClosableJobRunner(List list) {
        super();
        // items is already an empty list here, because field initialisers run before this line.
        D_2.D(new ResumableCoroutine(list, this, null));
    }

    @Override
    public final void close() {
        D_2.D(new SuspendTaskLambda(this, null, 2));
    }
}
