/*
 * Declares the operations for reading user profiles and listening for profile changes, each
 * returning an ApiResult that pairs the value with a CommonCode. The reads take all profiles, or
 * filter them by category, by period type, or by both. One more read returns plain strings for a
 * category and a projection. The @Throws lists make these checked exceptions for Java callers.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import java.io.IOException

internal interface UserProfileModule : UsingUri {

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getUserProfiles(periodType: PeriodType, category: String): ApiResult<List<UserProfile>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode>

    /**
     * Unlike the other reads, this one gives strings rather than UserProfile objects and declares
     * only IOException.
     */
    @Throws(IOException::class)
    fun getUserProfiles(category: String, projection: String): ApiResult<List<String>, CommonCode>

    /**
     * Hands back the BroadcastReceiver it creates, so the caller holds it and can unregister it
     * later.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>

}
