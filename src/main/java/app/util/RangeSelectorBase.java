/*
 * Abstract base over n_2, c_2 and u_2. Subclasses decide whether an index, or an Interval with an
 * index, is selected.
 */
package app.util;

import c0.n_2;

import x0.c_2;

import y0.u_2;

public abstract class RangeSelectorBase
extends n_2
implements c_2,
u_2 {
    /**
     * A shared FalseCheck whose a() is always false.
     */
    public static final FalseCheck NEVER_CHECK = new FalseCheck();

    public abstract boolean isIndexSelected(int index);

    public abstract boolean isIntervalSelected(Interval interval, int index);
}
