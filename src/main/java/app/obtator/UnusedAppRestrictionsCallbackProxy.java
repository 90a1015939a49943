/*
 * asBinder returns the public remote field, which stays null until it is assigned, because no
 * constructor sets it.
 */
package app.obtator;

import android.os.IBinder;

public final class UnusedAppRestrictionsCallbackProxy implements UnusedAppRestrictionsCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
