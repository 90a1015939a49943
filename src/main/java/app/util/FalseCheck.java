/*
 * Final implementation of d_2 whose a() always returns false and which holds no state.
 */
package app.util;

import w0.d_2;

public final class FalseCheck
implements d_2 {
    @Override
    public final boolean a() {
        return false;
    }
}
