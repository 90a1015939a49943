/*
 * Subclass of n5.a_2 that declares nothing of its own.
 */
package app.telemetry.client;

public final class TelemetryClientOptions extends n5.a_2 {
}
