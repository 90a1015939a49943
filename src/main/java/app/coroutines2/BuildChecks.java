/*
 * Flag fixed at class load; it is true only on API levels above 34.
 */
package app.coroutines2;

import android.os.Build;

public abstract class BuildChecks {
    public static final boolean isAboveApi34 = Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
}
