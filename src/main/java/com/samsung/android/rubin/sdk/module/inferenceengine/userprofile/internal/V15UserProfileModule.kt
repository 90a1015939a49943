/*
 * Reads user profile data from a content provider, turns cursor rows into UserProfile objects by
 * reflection, and registers a receiver for provider-change broadcasts. Each getUserProfiles
 * overload that returns UserProfile objects builds a content URI from a period type and/or
 * category and hands it to the private query, which walks the cursor and fills annotated fields.
 * Context and logger are fetched from the VelmelinSdkSL module map through lazily created lambdas,
 * so a Context must be registered there before any query or listener call. The projection overload
 * reads one column as raw strings instead of building models.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import android.text.TextUtils
import com.samsung.android.rubin.contracts.persona.UserProfileContract
import com.samsung.android.rubin.contracts.persona.UserProfileContract.UserProfile.CATEGORY_CONTENT_URI
import com.samsung.android.rubin.contracts.persona.UserProfileContract.UserProfile.CONTENT_URI
import com.samsung.android.rubin.contracts.persona.UserProfileContract.UserProfile.PERIOD_CATEGORY_CONTENT_URI
import com.samsung.android.rubin.contracts.persona.UserProfileContract.UserProfile.PERIOD_CONTENT_URI
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin(version = "1.5")
class V15UserProfileModule : UserProfileModule {
    // Looked up in the service locator on every call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A missing entry (null cast) or a wrongly typed one both throw here and are rethrown
            // as NotRegisteredException, with an empty message when the cause has none.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Same lookup pattern as ctx, so a missing logger also surfaces as NotRegisteredException at
     * first use.
     */
    private val logger: () -> VelmelinLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override val uris = listOf(
        CONTENT_URI,
        UserProfileContract.UserProfile.PERIOD_CONTENT_URI,
        UserProfileContract.UserProfile.CATEGORY_CONTENT_URI,
    )

    /**
     * The enum name becomes the last path segment, e.g. ALL gives PERIOD_CONTENT_URI/ALL; unlike
     * the two-argument overload, no period is rejected here.
     */
    override fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode> {
        return query(
            Uri.withAppendedPath(
                UserProfileContract.UserProfile.PERIOD_CONTENT_URI,
                periodType.name
            )
        )
    }

    override fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode> {
        return query(
            Uri.withAppendedPath(
                UserProfileContract.UserProfile.CATEGORY_CONTENT_URI,
                category
            )
        )
    }

    override fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> {
        return query(CONTENT_URI)
    }

    /**
     * The filter matches ACTION_PROVIDER_CHANGED for content URIs on that authority whose path is
     * /user_profile followed by anything, since ".*" in a simple glob matches any character
     * sequence. The caller receives the receiver and is the one able to unregister it.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        intentFilter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        intentFilter.addDataAuthority("com.samsung.android.rubin.userprofile", null)
        intentFilter.addDataPath(
            "/user_profile.*",
            PatternMatcher.PATTERN_SIMPLE_GLOB
        )

        ctx().registerReceiver(receiver, intentFilter)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    /**
     * Query profiles of the given period type and category.
     * An [PeriodType.UNKNOWN_TYPE] period gives an error, [PeriodType.ALL] queries every period.
     * @param[periodType] a period of time
     * @param[category] An interest category, may be empty
     */
    override fun getUserProfiles(
        periodType: PeriodType,
        category: String
    ): ApiResult<List<UserProfile>, CommonCode> {
        // Rejected before any provider access, so no cursor is opened.
        if (periodType == PeriodType.UNKNOWN_TYPE) {
            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }

        // Four cases: ALL with empty category gives CONTENT_URI; ALL with a category gives
        // CATEGORY_CONTENT_URI/category; another period with empty category gives
        // PERIOD_CONTENT_URI/name; otherwise PERIOD_CATEGORY_CONTENT_URI/name/category.
        val uri = if (periodType == PeriodType.ALL) {
            if (TextUtils.isEmpty(category)) {
                CONTENT_URI
            } else {
                Uri.withAppendedPath(CATEGORY_CONTENT_URI, category)
            }
        } else if (TextUtils.isEmpty(category)) {
            Uri.withAppendedPath(PERIOD_CONTENT_URI, periodType.name)
        } else {
            // withAppendedPath appends the string as already encoded, so the slash splits it into
            // two path segments rather than being escaped.
            Uri.withAppendedPath(PERIOD_CATEGORY_CONTENT_URI, "${periodType.name}/$category")
        }

        return query(uri)
    }

    /**
     * Query the values of the [projection] column for the profiles of the given category.
     */

    override fun getUserProfiles(
        category: String,
        projection: String
    ): ApiResult<List<String>, CommonCode> {
        // Only the requested column is projected; a null cursor is reported as an error, unlike
        // query, which returns an empty success.
        val cursor = getContentResolver(ctx).query(
            Uri.withAppendedPath(CATEGORY_CONTENT_URI, category),
            arrayOf(projection),
            null,
            null,
            null
        )
            ?: return ApiResult.ERROR(CommonCode.resultNotDefinedError)

        val result = mutableListOf<String>()
        cursor.use {
            // The do/while reads the current row before moving, so the first value comes from
            // wherever the cursor stands once isAvailable passes.
            if (cursor.isAvailable) {
                logger().d("Cursor count: ${cursor.count}")
                do {
                    // A missing column makes getColumnIndexOrThrow throw; any failure on any row
                    // drops the values collected so far, while use still closes the cursor.
                    try {
                        result.add(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                    projection
                                )
                            )
                        )
                    } catch (e: Exception) {
                        logger().e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        // When isAvailable is false the loop is skipped and an empty list is returned as success.
        return ApiResult.SUCCESS(result, CommonCode)
    }

    private fun query(uri: Uri): ApiResult<List<UserProfile>, CommonCode> {
        val cursor = getContentResolver(ctx).query(
            uri,
            null,
            null,
            null,
            null
        )
        // The logger is resolved once per query rather than per row.
        val log = logger()

        val resultList = mutableListOf<UserProfile>()

        // Fields of UserProfile, filled from the cursor columns named by their ContractKey
        val fList = UserProfile::class.java.declaredFields
        // UserProfile must have a public no-argument constructor; a failure here happens outside
        // any try and propagates to the caller instead of becoming an error result.
        val construct = UserProfile::class.java.getConstructor()

        cursor?.use {
            if (cursor.isAvailable) {
                log.d("Cursor count: ${cursor.count}")
                do {
                    try {
                        // One fresh model per row, so fields not set from the cursor keep their
                        // constructor defaults.
                        val model = construct.newInstance()
                        fList.forEach {
                            // Needed so private fields can be written by Field.set below.
                            it.isAccessible = true

                            // Fields without ContractKey leave key null and are skipped by the let
                            // below.
                            val key = it.getAnnotation(ContractKey::class.java)
                            val mapperCls =
                                it.getAnnotation(
                                    ContractMapper::class.java
                                )?.value?.java

                            // A new mapper is built for each field on each row; it lies outside
                            // the inner try, so a failing mapper constructor reaches the outer
                            // catch and fails the whole query.
                            val mapper =
                                mapperCls?.getConstructor()?.newInstance() as ContractMapperInterface?

                            try {
                                // A null value from cursor.get leaves the field at its default
                                // instead of writing null.
                                key?.key?.let { key ->
                                    val result = cursor.get(
                                        key,
                                        it.type,
                                        mapper
                                    )

                                    result?.let { res ->
                                        it.set(model, res)
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                // This catch also covers a type mismatch thrown by Field.set; for
                                // non-mandatory fields the error is logged and the row is still
                                // kept.
                                log.e("Cursor parsing error -> ${e.message} for ${it.name}")
                                // Because forEach is inline, this return leaves query itself,
                                // discarding every row, not just the current field.
                                key?.takeIf { ann -> ann.isMandatory }?.let {
                                    return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }
                        }

                        // A row is added only after every field has been processed without a
                        // mandatory failure.
                        resultList.add(model)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other exception, such as a reflection failure, discards all rows
                        // parsed so far.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        // A null or unavailable cursor reaches here with an empty list, reported as success.
        return ApiResult.SUCCESS(resultList, CommonCode)
    }
}
