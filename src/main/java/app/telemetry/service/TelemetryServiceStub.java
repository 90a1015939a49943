/*
 * Abstract Binder implementing BoundService that adds only the constant DEFAULT_VERSION, set to 0.
 */
package app.telemetry.service;

import android.os.Binder;

public abstract class TelemetryServiceStub extends Binder implements BoundService {
    public static final int DEFAULT_VERSION = 0;
}
