package app.telemetry.service;

import android.os.IBinder;

/**
 * asBinder returns the stored remoteBinder field, which stays null until it is assigned.
 */
public final class TelemetryServiceProxy implements BoundService {
    public IBinder remoteBinder;

    @Override
    public final IBinder asBinder() {
        return this.remoteBinder;
    }
}
