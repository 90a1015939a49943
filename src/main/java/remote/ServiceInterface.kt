package remote

import android.os.Bundle
import android.os.IInterface
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel

/**
 * The account service ("com.msc.sa.aidl.ISAService") as the app calls it: the account's details
 * (access token, user id, country, child flag, device id) for a client, answered through a
 * callback.
 */
interface ServiceInterface : IInterface {
    /** The account details the [options] ask for ("additional" names the extra fields). */
    suspend fun requestAdditionalInfo(state: String?, options: Bundle): SamsungAccountInfoModel

    /** The account's user id, as the push registration names the account. */
    suspend fun requestPushToken(state: String): String
}
