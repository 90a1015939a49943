/*
 * Declares the preferred-contacts query contract: each getter returns an ApiResult typed by a
 * PreferredContact list and CommonCode, and registerListener attaches a no-argument callback and
 * returns an ApiResult typed by BroadcastReceiver.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact
import java.io.IOException

interface PreferredContactsModule : UsingUri {
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Takes a single Long timestamp, not a start and end pair.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForTimeRange(timestamp : Long): ApiResult<List<PreferredContact>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * The result is still a list, so callers should not assume exactly one entry per id.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsByContactId(contactId : Long): ApiResult<List<PreferredContact>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsByRecommendation(contactNumbers : Array<String>): ApiResult<List<PreferredContact>, CommonCode>

    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
