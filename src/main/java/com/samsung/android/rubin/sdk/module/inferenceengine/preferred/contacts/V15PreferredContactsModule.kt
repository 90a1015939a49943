/*
 * Runs the preferred-contacts queries against a content provider and turns each returned cursor
 * into a list of PreferredContact objects by reflection. Each query method builds a URI, sometimes
 * appending its argument as a path segment, and hands the cursor to parseCursor. parseCursor fills
 * each object's fields from columns named in its ContractKey annotations, optionally converted by
 * a ContractMapper. registerListener registers a broadcast receiver so callers hear when that
 * provider reports a change.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.contracts.persona.PreferredContactsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin("1.5")
class V15PreferredContactsModule : PreferredContactsModule {
    // Resolves the Context registered in the service locator on each call.
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any lookup failure, a missing entry or a failed cast alike, becomes
                // NotRegisteredException, with an empty message when the cause had none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * One entry for each endpoint the query methods below use.
     */
    override val uris: List<Uri> = listOf(
        PreferredContactsContract.Contacts.CONTENT_URI,
        PreferredContactsContract.Contacts.CONTACTS_ID_CONTENT_URI,
        PreferredContactsContract.Contacts.ALL_CONDITIONS_CONTENT_URI,
        PreferredContactsContract.Contacts.TIME_RANGE_CONTENT_URI,
        PreferredContactsContract.Contacts.TPO_CONTEXT_CONTENT_URI,
        PreferredContactsContract.Contacts.RECOMMENDATION_CONTENT_URI,
    )

    /**
     * Queries resolve through GeneralQuery.ctx, not this class's ctx. A null cursor still ends as
     * a successful empty list through parseCursor.
     */
    override fun getPreferredContacts() =
        getContentResolver(GeneralQuery.ctx).query(
            PreferredContactsContract.Contacts.CONTENT_URI, null, null, null, null
        ).let { cursor ->
            parseCursor(cursor)
        }

    /**
     * The id is appended as a decimal path segment, so 42 gives the contacts-id URI followed by
     * "/42".
     */
    override fun getPreferredContactsByContactId(contactId: Long) =
        getContentResolver(GeneralQuery.ctx).query(
            Uri.withAppendedPath(PreferredContactsContract.Contacts.CONTACTS_ID_CONTENT_URI, contactId.toString()),
            null, null, null, null
        ).let { cursor ->
            parseCursor(cursor)
        }

    override fun getPreferredContactsForAllConditions() =
        getContentResolver(GeneralQuery.ctx).query(
            PreferredContactsContract.Contacts.ALL_CONDITIONS_CONTENT_URI, null, null, null, null
        ).let { cursor ->
            parseCursor(cursor)
        }

    /**
     * The timestamp is appended the same way, as its decimal digits.
     */
    override fun getPreferredContactsForTimeRange(timestamp: Long) =
        getContentResolver(GeneralQuery.ctx).query(
            Uri.withAppendedPath(PreferredContactsContract.Contacts.TIME_RANGE_CONTENT_URI, timestamp.toString()),
            null, null, null, null
        ).let { cursor ->
            parseCursor(cursor)
        }

    /**
     * The segment is whatever TpoContext.toString() returns, so changing that method changes the
     * URI queried.
     */
    override fun getPreferredContactsForTpoContext(tpoContext: TpoContext) =
        getContentResolver(GeneralQuery.ctx).query(
            Uri.withAppendedPath(PreferredContactsContract.Contacts.TPO_CONTEXT_CONTENT_URI, tpoContext.toString()),
            null, null, null, null
        ).let { cursor ->
            parseCursor(cursor)
        }

    /**
     * The numbers travel as selection arguments, and the rows come back ordered by _id ascending.
     */
    override fun getPreferredContactsByRecommendation(contactNumbers: Array<String>) =
        getContentResolver(GeneralQuery.ctx).query(
            PreferredContactsContract.Contacts.RECOMMENDATION_CONTENT_URI,
            null,
            "",
            contactNumbers,
            "_id ASC",
        ).let { cursor ->
            parseCursor(cursor)
        }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val broadcastReceiver = VelmelinBroadcastReceiver(onReceived)
        // Matches provider-change broadcasts for content URIs under this authority. Under
        // PATTERN_SIMPLE_GLOB, ".*" matches any suffix, so both "/contacts" and "/contacts/7"
        // match.
        val intentFilter = IntentFilter("android.intent.action.PROVIDER_CHANGED").also {
            it.addDataScheme(ContentResolver.SCHEME_CONTENT)
            it.addDataAuthority("com.samsung.android.rubin.persona.preferredcontacts", null)
            it.addDataPath("/contacts.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        // Uses this class's ctx, so registration throws NotRegisteredException when no Context is
        // registered.
        ctx().registerReceiver(broadcastReceiver, intentFilter)
        // The receiver is returned so the caller can unregister it later.
        return ApiResult.SUCCESS(broadcastReceiver, CommonCode)
    }

    // Maps each cursor row to a PreferredContact through the fields' ContractKey annotations.
    private fun parseCursor(_cursor: Cursor?): ApiResult<List<PreferredContact>, CommonCode> {
        // Any failure returns resultNotDefinedError and drops the rows already parsed; otherwise
        // each row yields one object.
        val logger: VelmelinLogger = GeneralQuery.logger()
        val result = mutableListOf<PreferredContact>()
        val fields = PreferredContact::class.java.declaredFields
        // PreferredContact needs a public no-argument constructor, or this throws before any row
        // is read.
        val instanceConstructor = PreferredContact::class.java.getConstructor()
        // use closes the cursor on every exit, including the early returns below.
        _cursor?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                // do-while handles the row the cursor is on before advancing, so the first row
                // needs no moveToNext call.
                do {
                    try {
                        val instance: PreferredContact = instanceConstructor.newInstance()
                        fields.forEach { field ->
                            field.isAccessible = true

                            val contractKeyField: ContractKey? = field.getAnnotation(ContractKey::class.java)
                            val contractKeyMapperField: ContractMapper? = field.getAnnotation(ContractMapper::class.java)

                            val contractKeyMapperClass = contractKeyMapperField?.value
                            // A fresh mapper is built for each annotated field of each row.
                            val mapper = contractKeyMapperClass?.java?.getConstructor()?.newInstance() as ContractMapperInterface<Any, Any>?

                            try {
                                // Fields without ContractKey are skipped and keep their
                                // constructor defaults.
                                contractKeyField?.key?.let { key ->
                                    val finalValue = cursor.get(key, field.type, mapper)
                                    // A null value leaves the field at its default rather than
                                    // overwriting it.
                                    if (finalValue != null) {
                                        field.set(instance, finalValue)
                                    }
                                }
                            }
                            catch (e: IllegalArgumentException) {
                                // For a field not marked mandatory, the field keeps its default
                                // and parsing continues.
                                logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                if (contractKeyField?.isMandatory == true) {
                                    // This returns from parseCursor itself, not just from the
                                    // lambda, aborting the whole parse.
                                    return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }
                        }
                        result.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(result, CommonCode)
    }
}
