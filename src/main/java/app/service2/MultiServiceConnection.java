package app.service2;

import app.bridge.AppBridge;
import app.device.ComposeText;
import app.diagnostics.DmaConnectionState;
import app.dma.DmaConstants;
import app.dma.DmaProxy;
import app.dma.IDmaInterface;
import app.logging2.LogHelper;
import app.telemetry.service.BoundService;
import app.telemetry.service.TelemetryServiceProxy;
import app.telemetry.service.TelemetryServiceStub;

import account.auth.AccountTokenClient;
import account.auth.DeviceIdentifierSource;
import account.service.ServiceCodes;
import account.service.ServiceInterface;
import account.service.ServiceProxy;

import gc.m_2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One class serves three services; type picks the branch in both callbacks: 0 for the DMA binder,
 * 1 for the device-id service, any other value for the account service.
 */
public final class MultiServiceConnection implements ServiceConnection {
    public final Object owner;
    public final Object target;
    public final int type;

    /**
     * For types 1 and above, target is the continuation to resume and owner keeps the service
     * reference.
     */
    public MultiServiceConnection(Object obj, m_2 cancellableContinuation, int i) {
        this.type = i;
        this.target = cancellableContinuation;
        this.owner = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Object obj;
        switch (this.type) {
            case 0: {
                DmaConnectionState connectionState = (DmaConnectionState) this.target;
                try {
                    int version = DmaConstants.version;
                    if (service == null) {
                        obj = (Object) null;
                    } else {
                        // A local interface of the expected type is used directly; otherwise calls
                        // go through a proxy holding the raw binder.
                        IInterface queryLocalInterface = service.queryLocalInterface("com.sec.android.diagmonagent.sa.IDMAInterface");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof IDmaInterface)) {
                            obj = new DmaProxy();
                            ((DmaProxy) obj).remote = service;
                        } else {
                            obj = (IDmaInterface) queryLocalInterface;
                        }
                    }
                    connectionState.dmaInterface = (IDmaInterface) obj;
                    IDmaInterface proxy = connectionState.dmaInterface;
                    // The cast expects the proxy branch; a null binder or a local implementation
                    // makes this throw, and the catch below resets the state and marks it failed.
                    DmaProxy p = (DmaProxy) proxy;
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    String result = null;
                    try {
                        _data.writeInterfaceToken("com.sec.android.diagmonagent.sa.IDMAInterface");
                        p.remote.transact(1, _data, _reply, 0);
                        // readException must come before readString so a remote error is rethrown
                        // instead of being read as the result.
                        _reply.readException();
                        result = _reply.readString();

                    } finally {
                        // Recycling in finally returns both parcels to the pool even when the
                        // transaction throws.
                        _reply.recycle();
                        _data.recycle();
                    }

                    // A null string counts as a failed connection, just as an exception does.
                    if (result == null) {
                        connectionState.reset();
                        connectionState.failed = true;
                        ComposeText.logTagged("DMABinder", "Token failed");
                    } else {
                        connectionState.failed = false;
                        AppBridge bridge = (AppBridge) owner;
                        bridge.onResult(result);
                        ComposeText.logTagged("DMABinder", "DMA connected");
                    }

                } catch (Exception e) {
                    connectionState.reset();
                    connectionState.failed = true;
                    ComposeText.logError("failed to connect binder" + e.getMessage());
                }
                return;
            }

            case 1: {
                m_2 cont = (m_2) this.target;
                LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service connected");
                DeviceIdentifierSource src = (DeviceIdentifierSource) owner;
                // A second connection while one is held returns early without resuming the
                // continuation.
                if (src.boundService != null) {
                    LogHelper.errorTagged("DeviceIdLocalDataSource", "service is already connected");
                    return;
                }

                int version = TelemetryServiceStub.DEFAULT_VERSION;
                if (service == null) {
                    obj = (Object) null;
                } else {
                    IInterface queryLocalInterface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof BoundService)) {
                        obj = new TelemetryServiceProxy();
                        ((TelemetryServiceProxy) obj).remoteBinder = service;
                    } else {
                        obj = (BoundService) queryLocalInterface;
                    }
                }
                src.boundService = (BoundService) obj;
                BoundService svc = src.boundService;
                String oaId = null;
                // With a null binder the query is skipped and oaId stays null, which selects the
                // fallback below.
                if (svc != null) {
                    TelemetryServiceProxy proxy = (TelemetryServiceProxy) svc;
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        proxy.remoteBinder.transact(1, _data, _reply, 0);
                        _reply.readException();
                        oaId = _reply.readString();

                    } catch (RemoteException e) {
                        // Rethrown unchecked, so it leaves onServiceConnected without resuming the
                        // continuation.
                        throw rethrow(e);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

                LogHelper logger = LogHelper.instance;
                // The id is masked before logging.
                LogHelper.debugTagged("DeviceIdLocalDataSource", "-- getOaId(): oaId = " + LogHelper.mask(oaId));
                // A missing or empty id falls back to the stored deviceId, so the continuation
                // always gets a value here.
                if (oaId == null || oaId.length() == 0) {
                    cont.resumeWith(src.deviceId);
                } else {
                    cont.resumeWith(oaId);
                }
                return;
            }

            default: {
                LogHelper.debug("SA service connected");
                AccountTokenClient client = (AccountTokenClient) owner;
                ServiceInterface result = null;

                int version = ServiceCodes.version;
                if (service == null) {
                    obj = (Object) null;
                    // A null binder resumes the caller with null.
                    result = (ServiceInterface) obj;
                } else {
                    IInterface queryLocalInterface = service.queryLocalInterface("com.msc.sa.aidl.ISAService");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceInterface)) {
                        obj = new ServiceProxy();
                        ((ServiceProxy) obj).remoteBinder = service;
                        result = (ServiceInterface) obj;
                    } else {
                        obj = (ServiceInterface) queryLocalInterface;
                        result = (ServiceInterface) obj;
                    }
                }
                // Stored before resuming so code run on resumption already sees the reference.
                client.accountCallback = result;
                m_2 svc = (m_2) this.target;
                svc.resumeWith(result);
                return;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Clearing the reference stops later calls on a dead binder; for type 1 it also lets the
        // next connection pass the already-connected check.
        switch (type) {
            case 0:
                DmaConnectionState connectionState = (DmaConnectionState) this.target;
                connectionState.dmaInterface = null;
                break;

            case 1:
                LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service disconnected");
                DeviceIdentifierSource source = (DeviceIdentifierSource) this.owner;
                source.boundService = null;
                break;

            default:
                LogHelper.debug("SA service disconnected");
                AccountTokenClient tokenClient = (AccountTokenClient) this.owner;
                tokenClient.accountCallback = null;
                break;
        }
    }

    public MultiServiceConnection(DmaConnectionState connectionState, AppBridge bridge) {
        this.type = 0;
        this.target = connectionState;
        this.owner = bridge;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
