/*
 * Connects to one of two bound services, picked by type, and resumes a waiting coroutine with the
 * result. When the service connects, the IBinder becomes either the in-process interface or a
 * proxy around the binder. That object is stored on the owner, which is a DeviceIdentifierSource
 * for type 1 and an AccountTokenClient otherwise. Type 1 also makes one blocking transaction to
 * read an id string and resumes with it, or with the Android ID if there is none. The other type
 * resumes with the interface itself. On disconnect the owner's field is cleared again.
 */
package app.service2;

import app.logging2.LogHelper;
import app.telemetry.service.BoundService;
import app.telemetry.service.TelemetryServiceProxy;
import app.telemetry.service.TelemetryServiceStub;

import account.auth.AccountTokenClient;
import account.auth.DeviceIdentifierSource;
import remote.ServiceInterface;
import remote.ServiceProxy;

import kotlinx.coroutines.CancellableContinuation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One class serves two services; type picks the branch in both callbacks: 1 for the device-id
 * service, any other value for the account service.
 */
public final class MultiServiceConnection implements ServiceConnection {
    public final Object owner;
    public final Object target;
    public final int type;

    /**
     * obj must match the branch type selects, because both callbacks cast owner without checking.
     */
    public MultiServiceConnection(Object obj, CancellableContinuation cancellableContinuation, int i) {
        this.type = i;
        this.target = cancellableContinuation;
        this.owner = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Object obj;
        switch (this.type) {
            case 1: {
                CancellableContinuation cont = (CancellableContinuation) this.target;
                LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service connected");
                DeviceIdentifierSource src = (DeviceIdentifierSource) owner;
                // A second connection while one is held returns early, resuming the continuation
                // with the Android ID.
                if (src.boundService != null) {
                    LogHelper.errorTagged("DeviceIdLocalDataSource", "service is already connected");
                    cont.resumeWith(src.getAndroidId());
                    return;
                }

                int version = TelemetryServiceStub.DEFAULT_VERSION;
                if (service == null) {
                    obj = (Object) null;
                } else {
                    // A non-null local interface means the service object is available directly;
                    // otherwise the raw binder is wrapped in a proxy that marshals calls through
                    // it.
                    IInterface queryLocalInterface = service.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof BoundService)) {
                        obj = new TelemetryServiceProxy();
                        ((TelemetryServiceProxy) obj).remoteBinder = service;
                    } else {
                        obj = (BoundService) queryLocalInterface;
                    }
                }
                // A null binder leaves boundService null, so the transaction below is skipped and
                // the Android ID fallback is used.
                src.boundService = (BoundService) obj;
                BoundService svc = src.boundService;
                String oaId = null;
                if (svc != null) {
                    TelemetryServiceProxy proxy = (TelemetryServiceProxy) svc;
                    // Both parcels come from the platform pool and are recycled in the finally
                    // block, whether the call succeeds or fails.
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // The remote side checks this token against its interface descriptor
                        // before it handles transaction code 1.
                        _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        // Flag 0 makes this a synchronous call that waits for the reply parcel.
                        proxy.remoteBinder.transact(1, _data, _reply, 0);
                        // Rethrows any exception the remote side wrote into the reply before the
                        // string result is read.
                        _reply.readException();
                        oaId = _reply.readString();

                    } catch (RemoteException e) {
                        // rethrow sends the checked RemoteException out unchanged, since this
                        // callback cannot declare it.
                        throw rethrow(e);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

                LogHelper logger = LogHelper.instance;
                // The id is logged only in masked form.
                LogHelper.debugTagged("DeviceIdLocalDataSource", "-- getOaId(): oaId = " + LogHelper.mask(oaId));
                // A missing or empty id falls back to the Android ID, so the continuation
                // always gets a value here.
                if (oaId == null || oaId.length() == 0) {
                    // For example, a reply of "" or null resumes with src.getAndroidId() rather
                    // than with the empty id.
                    cont.resumeWith(src.getAndroidId());
                } else {
                    cont.resumeWith(oaId);
                }
                return;
            }

            default: {
                LogHelper.debug("SA service connected");
                AccountTokenClient client = (AccountTokenClient) owner;
                ServiceInterface result = null;

                if (service == null) {
                    obj = (Object) null;
                    result = (ServiceInterface) obj;
                } else {
                    IInterface queryLocalInterface = service.queryLocalInterface("com.msc.sa.aidl.ISAService");
                    // The same rule as the type 1 branch: use the in-process object if it has the
                    // right type, otherwise a ServiceProxy around the binder.
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceInterface)) {
                        obj = new ServiceProxy();
                        ((ServiceProxy) obj).remoteBinder = service;
                        result = (ServiceInterface) obj;
                    } else {
                        obj = (ServiceInterface) queryLocalInterface;
                        result = (ServiceInterface) obj;
                    }
                }
                // With a null binder both the stored callback and the resumed value are null.
                client.accountCallback = result;
                CancellableContinuation svc = (CancellableContinuation) this.target;
                svc.resumeWith(result);
                return;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (type) {
            case 1:
                LogHelper.debugTagged("DeviceIdLocalDataSource", "device Id service disconnected");
                DeviceIdentifierSource source = (DeviceIdentifierSource) this.owner;
                // Clearing the field lets a later connect get past the already-connected early
                // return.
                source.boundService = null;
                break;

            default:
                LogHelper.debug("SA service disconnected");
                AccountTokenClient tokenClient = (AccountTokenClient) this.owner;
                tokenClient.accountCallback = null;
                break;
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the compiler needs no throws
        // clause. Because it always throws, the declared return type lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
