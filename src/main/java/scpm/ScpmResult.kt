package scpm

import android.os.ParcelFileDescriptor

/**
 * An answer that may carry the policy file: descriptor is the file the provider opened, or null.
 */
class ScpmResult(
    result: Int,
    rcode: Int,
    message: String?,
    token: String?,
    val descriptor: ParcelFileDescriptor?,
) : ScpmResponse(message, result, rcode, token)
