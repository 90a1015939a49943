/*
 * Reads the general preferred-content rows for one model from the Velmelin content provider and
 * turns them into GeneralPreferredContent objects. preference() queries the model's URI and walks
 * the cursor, building one instance per row by reflection. Each field tagged with ContractKey is
 * filled from its column, optionally through a ContractMapper. Context and logger come from the
 * service locator, and parse failures end the call with an error result.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference

import android.content.Context
import android.net.Uri
import com.samsung.android.rubin.contracts.persona.GeneralPreferredContentContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin("3.0")
class V30GeneralPreferredContentPreference(
    private val model: String
) : GeneralPreferredContentPreference {
    // Providers resolving the registered modules from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A missing entry, where the null cast throws, or a wrong type surfaces as
            // NotRegisteredException, with an empty message if the cause has none.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val loggerProvider: () -> VelmelinLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    override val uris: List<Uri> = listOf(
        GeneralPreferredContentContract.AUTHORITY_URI
    )

    override fun preference(): ApiResult<List<GeneralPreferredContent>, GeneralPreferenceResultCode> {
        // Asks for all columns and rows of the model-specific preference URI, with no selection or
        // sort order.
        val cursor = ctx.getContentResolver().query(
            GeneralPreferredContentContract.Preference.getUri(model),
            null,
            null,
            null,
            null
        )
        val logger = loggerProvider()
        // The companion supplies the error code and is itself passed as the code of a successful
        // result.
        val resultCode = GeneralPreferenceResultCode.Companion
        val data = arrayListOf<GeneralPreferredContent>()
        val fields = GeneralPreferredContent::class.java.declaredFields
        val constructor = GeneralPreferredContent::class.java.getConstructor()

        cursor.use {
            // A null or unavailable cursor only leaves the use block, so the call still returns
            // SUCCESS with an empty list.
            if (it == null || !it.isAvailable()) {
                return@use
            }
            logger.d("Cursor count: ${it.count}")
            // Each pass parses the row the cursor is on, then advances; the loop ends when
            // moveToNext reports no further row.
            while (true) {
                try {
                    val instance = constructor.newInstance()
                    fields.forEachIndexed { _, field ->
                        field.isAccessible = true
                        val contractKey = field.getAnnotation(ContractKey::class.java)
                        val contractMapper = field.getAnnotation(ContractMapper::class.java)
                        // A field annotated with ContractMapper gets a fresh mapper per row to
                        // convert the raw column value; otherwise null is passed to get.
                        val mapper =
                            contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<Any, Any>?
                        try {
                            contractKey?.key?.let { key ->
                                val value = it.get(key, field.type, mapper) ?: return@let
                                field.set(instance, value)
                            }
                        } catch (e: IllegalArgumentException) {
                            // A parse error on an optional field is only logged and parsing
                            // continues; for a mandatory field the return exits preference()
                            // itself and drops rows already collected.
                            logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                            if (contractKey?.isMandatory == true) {
                                return ApiResult.ERROR(resultCode.resultNotDefinedError)
                            }
                        }
                    }
                    data.add(instance)
                } catch (ex: Exception) {
                    // Any other failure, such as a reflection or instantiation error, also aborts
                    // the whole call with the same error code.
                    logger.e("Uncaught exception occurred while parse cursor : $ex")
                    ex.printStackTrace()
                    return ApiResult.ERROR(resultCode.resultNotDefinedError)
                }

                if (!it.moveToNext()) {
                    break
                }
            }
        }

        return ApiResult.SUCCESS(data, resultCode)
    }
}
