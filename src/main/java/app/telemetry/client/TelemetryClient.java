/*
 * Configures a Play services internal client for the client telemetry service by overriding the
 * base class's hooks. r and o share one service descriptor, s gives the start action, and q builds
 * an empty Bundle. The constructor passes 270, the context, looper, settings and both listeners to
 * the base class.
 */
package app.telemetry.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.util4.i;

public final class TelemetryClient extends com.google.android.gms.common.internal.a_2 {

    public final i config;

    public TelemetryClient(Context context, Looper looper, B9.a_2 clientSettings, i config, g5.j_2 connectionCallbacks, g5.j_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.config = config;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final IInterface o(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the service lives in this process. A
        // local ClientTelemetryServiceProxy is reused; otherwise the binder is wrapped in a new
        // proxy with the same descriptor and 0.
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return iInterfaceQueryLocalInterface instanceof ClientTelemetryServiceProxy ? (ClientTelemetryServiceProxy) iInterfaceQueryLocalInterface : new ClientTelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final e5.c_2[] p() {
        return p5.d_2.b;
    }

    @Override
    public final Bundle q() {
        // getClass throws NullPointerException when config is null and does nothing else; the
        // returned Bundle is always empty.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        // This is the same string as the descriptor queried in o, so the two must be changed
        // together.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
