package app.telemetry.service;

import android.os.IBinder;

/**
 * asBinder returns the stored remote field, which stays null until it is assigned.
 */
public final class TelemetryServiceProxy implements BoundService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
