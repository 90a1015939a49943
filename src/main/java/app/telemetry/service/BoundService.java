package app.telemetry.service;

import android.os.IInterface;

/**
 * Binder interface of the device id service ("com.samsung.android.deviceidservice.IDeviceIdService"):
 * its proxy (TelemetryServiceProxy) reads the advertising (OA) id with transaction 1.
 */
public interface BoundService extends IInterface {
}
