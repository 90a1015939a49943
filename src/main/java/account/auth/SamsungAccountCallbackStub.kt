/*
 * Implements, on the binder side, the callback that AccountInfoRequestCoroutine passes to the
 * remote account service. The remote process reaches it through onTransact. Code 1 carries a
 * request id, a success flag and an optional Bundle. When the id is 1 and the continuation is
 * still active, it resumes with a SamsungAccountInfoModel or fails with the bundle's
 * error_message. Codes 2 to 8 are read and acknowledged with no effect, and other codes go to
 * Binder's default handling.
 */
package account.auth

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SamsungAccountCallbackStub(
    val continuation: CancellableContinuation<Any>
) : Binder(), IInterface {

    init {
        // Registering the descriptor lets queryLocalInterface return this object when the caller
        // is in the same process.
        attachInterface(this, "com.msc.sa.aidl.ISACallback")
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel,
        flags: Int
    ): Boolean {
        when (code) {
            // This answers the standard descriptor query with the same interface name that the
            // other codes enforce.
            IBinder.INTERFACE_TRANSACTION -> {
                reply.writeString("com.msc.sa.aidl.ISACallback")
                return true
            }
            // Other callbacks: the arguments are read and ignored.
            2, 3, 4, 5, 6, 7, 8 -> {
                data.enforceInterface("com.msc.sa.aidl.ISACallback")
                data.readInt()
                data.readInt()
                // A nonzero int means a Bundle follows, so it is unmarshalled only in that case.
                if (data.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(data)
                }
                reply.writeNoException()
                return true
            }
            // Account info result: resumes the waiting request.
            1 -> {
                data.enforceInterface("com.msc.sa.aidl.ISACallback")
                val requestId = data.readInt()
                val success = data.readInt() != 0
                val bundleVal = if (data.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                var result: Any
                // Callbacks for any other request id are acknowledged but leave the continuation
                // untouched.
                if (requestId == 1) {
                    // The isActive check skips a continuation that is already cancelled or
                    // completed, so a late or repeated callback does not resume it twice.
                    if (continuation.isActive) {
                        if (success) {
                            LogHelper.info("-- requestAdditionalInfo(): success")
                            // The bundle's keys fill the model's constructor arguments in this
                            // order: user id, token, server URL, country code, child flag,
                            // registration id.
                            result = SamsungAccountInfoModel(
                                bundleVal!!.getString("user_id"),
                                bundleVal.getString("access_token"),
                                bundleVal.getString("auth_server_url"),
                                bundleVal.getString("cc"),
                                bundleVal.getBoolean("is_child_account"),
                                bundleVal.getString("device_registration_id")
                            )
                            continuation.resume(result)
                        } else {
                            LogHelper.info(
                                "-- requestAdditionalInfo(): failed ->" +
                                    bundleVal!!.getString("error_message")
                            )
                            continuation.resumeWithException(
                                Exception(bundleVal.getString("error_message"))
                            )
                        }
                    }
                }
                // For code 1 the reply reports no exception whatever the request id, so the remote
                // caller sees a normal return.
                reply.writeNoException()
                return true
            }
            else -> {
                return super.onTransact(code, data, reply, flags)
            }
        }
    }
}
