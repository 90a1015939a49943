package com.samsung.android.forest.data.datasource.remote

import android.os.ParcelFileDescriptor
import scpm.ScpmResponse
import scpm.ScpmResult

/** The service's message of a policy-service answer. */
val ScpmResponse.msg: String? get() = message

/** The service's result code of a policy-service answer. */
val ScpmResponse.code: Int get() = rcode

/** The policy file a data answer carries, if any. */
val ScpmResult.parcelFileDescriptor: ParcelFileDescriptor? get() = descriptor
