/*
 * Builds a list of recent weeks ending at a base time and maps a selected time to a day offset
 * from the oldest listed week. It also checks whether schema types are supported, using a
 * Base64-encoded JSON capability document read from another installed package's manifest metadata.
 * loadUsages and computeSummary both take their length from getWeekCount, so a subclass that
 * overrides it changes the week list and the offsets together. isSchemaTypeAvailable depends on
 * getDocumentCapabilityMetadata, which returns null if any step fails: package lookup, decoding,
 * parsing or a missing section. That null makes the check false. readSchemaType builds the
 * SchemaType values that the check consumes.
 */
package insight.capability

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import app.datetime.Moment
import app.timer.ui.UsageSource
import app.timer.ui.WeekItem
import app.work.impl.CloseHelper
import com.samsung.android.forest.R
import com.samsung.android.sdk.aisuggestion.schema.core.CoreSchemaVersion
import insight.schema.AppDomainCapability
import insight.schema.CoreSchemaCapability
import insight.schema.DocumentCapability
import insight.schema.SchemaType
import java.nio.charset.Charset
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

open class ContextualInsightCapability @JvmOverloads constructor(
    private val context: Context,
    private val mode: Int = 0
) : SummaryRepository {
    companion object {
        private const val TAG = "ContextualInsightCapabilityImpl"

        @JvmStatic
        fun readSchemaType(appDomainClass: Class<*>): SchemaType? = runCatching {
            val field = appDomainClass.getDeclaredField("SCHEMA_TYPE")
            val type = field.get(null) as String
            val version =
                appDomainClass.getDeclaredField("SCHEMA_TYPE_VERSION").getLong(null)
            // First package segment below the schema root, without dots
            val modelName = appDomainClass.name.replace(
                "com.samsung.android.sdk.aisuggestion.schema.",
                ""
            ).let {
                // Example: after the prefix is stripped, "mail.Message" has its first dot at 4,
                // and cutting from 5 leaves "mail." while the final replace leaves "mail". A class
                // with no further dot keeps its whole remaining name. A class outside that prefix
                // keeps its full name, so its first package segment is used.
                val index = it.indexOf(".")
                if (index != -1) {
                    // The cut starts after the dot, so the dot survives here and is removed by the
                    // replace that follows.
                    it.replaceRange(index + 1, it.length, "")
                } else {
                    it
                }
            }.replace(".", "")
            SchemaType(
                version,
                type,
                appDomainClass.simpleName,
                modelName
            )
        }.getOrNull()
    }

    override fun loadUsages(baseTime: Moment): ArrayList<WeekItem> {
        val thisWeek = baseTime.startOfWeek()
        val weekCount = getWeekCount(baseTime)
        return ArrayList(
            (weekCount - 1 downTo 0).map {
                val week = thisWeek.plusWeeks(-it)
                // The default locale is read once per week in the list, so every label uses the
                // locale in effect during this call.
                val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
                // Minimal days of the first week follow the locale's first day of week
                val minimalDays = when (firstDayOfWeek) {
                    DayOfWeek.MONDAY -> 4
                    DayOfWeek.SATURDAY -> 2
                    else -> 3
                }
                val weekFields = WeekFields.of(firstDayOfWeek, minimalDays)
                // The label holds the week-of-week-based-year number taken from the week's
                // starting date under those week rules.
                WeekItem(
                    context.getString(
                        R.string.week_number,
                        week.toLocalDateTime().get(weekFields.weekOfWeekBasedYear())
                    ),
                    week,
                    false
                )
            }.take(weekCount)
        )
    }

    /**
     * Clamps the selected time into the listed range before measuring. A time at or before the
     * first week maps to offset 0, and a time at or after next week's start maps to this week's
     * start. Example: with 5 weeks, the latter case gives 28 days when every week in the range is
     * 7 days.
     */
    override fun computeSummary(baseTime: Moment, selectedTime: Moment): UsageSource {
        val thisWeek = baseTime.startOfWeek()
        val firstWeek = thisWeek.plusWeeks(-getWeekCount(baseTime) + 1)
        val startDate = if (selectedTime.compareInstant(thisWeek.plusWeeks(1)) < 0) {
            if (firstWeek.compareInstant(selectedTime) >= 0) {
                firstWeek
            } else {
                // Re-expresses the selected instant in the base time's zone so the day count is
                // measured in the same zone as firstWeek.
                Moment(selectedTime.toEpochMillisInstant(), baseTime.zoneId)
            }
        } else {
            thisWeek
        }
        return UsageSource(0, firstWeek.until(startDate).daysBetween().toInt())
    }

    /**
     * Protected and open so subclasses can resize the range. The 4-or-5 choice feeds loadUsages
     * and computeSummary alike.
     */
    protected open fun getWeekCount(baseTime: Moment): Int {
        return if (baseTime.isEndOfWeekDay()) {
            4
        } else {
            5
        }
    }

    /**
     * Returns true only if the capability document loads, the current core version meets its
     * minimum, and every requested type passes. An empty list is therefore true once the first two
     * conditions hold. The versionTarget values, the core versionExcluded list and oneUiVersionMin
     * are not consulted here.
     */
    fun isSchemaTypeAvailable(adsInfoList: List<SchemaType>): Boolean {
        val currentCoreVersion = CoreSchemaVersion.CURRENT_VERSION
        CloseHelper.debug("isSchemaTypeAvailable, core: $currentCoreVersion, adsInfoList: $adsInfoList")

        return getDocumentCapabilityMetadata()?.let { documentCapability ->
            Log.d(
                "dslai[1.5.19]@" + TAG,
                "isSchemaTypeAvailable. documentCapability: $documentCapability"
            )
            val coreMinVersion = documentCapability.coreSchemaCapability.versionMin

            if (currentCoreVersion >= coreMinVersion) {
                // all stops at the first failing type, so types after it are neither checked nor
                // logged.
                adsInfoList.all { adsInfo ->
                    val appDomainCapabilityMap = documentCapability.appDomainCapabilities
                    val schemaType = adsInfo.type
                    val version = adsInfo.version
                    // Matches SchemaType.type against the keys of the document's
                    // appDomainSchemaCapabilities object.
                    val appDomainCapability = appDomainCapabilityMap[schemaType]

                    // The checks run in order: unknown type, kill switch, excluded version, then
                    // below minimum. The first match decides the result and its log message.
                    when {
                        appDomainCapability == null -> {
                            val errorMessage =
                                "schema type($schemaType) is not supported by SSS. Returning false."
                            CloseHelper.warn("isSchemaTypeAvailable, $errorMessage")
                            false
                        }

                        appDomainCapability.killSwitch == true -> {
                            val errorMessage =
                                "schema type($schemaType) is disabled by kill switch. Returning false."
                            CloseHelper.warn("isSchemaTypeAvailable, $errorMessage")
                            false
                        }

                        version in appDomainCapability.excludedVersions -> {
                            val errorMessage =
                                "schema type($schemaType) version($version) is excluded by SSS. Returning false."
                            CloseHelper.warn("isSchemaTypeAvailable, $errorMessage")
                            false
                        }

                        version < appDomainCapability.versionMin -> {
                            val errorMessage =
                                "schema type($schemaType) version($version) is lower than min supported version(${appDomainCapability.versionMin}). Returning false."
                            CloseHelper.warn("isSchemaTypeAvailable, $errorMessage")
                            false
                        }

                        else -> {
                            val logMessage =
                                "schema type($schemaType) version($version) is available."
                            CloseHelper.debug("isSchemaTypeAvailable, $logMessage")
                            true
                        }
                    }
                }.also {
                    if (it) {
                        CloseHelper.debug("isSchemaTypeAvailable, All schema types are available. Returning true.")
                    }
                }
            } else {
                val errorMessage =
                    "core version($currentCoreVersion) is lower than min supported version($coreMinVersion). Returning false."
                CloseHelper.warn("isSchemaTypeAvailable, $errorMessage")
                false
            }
        } ?: run {
            CloseHelper.info(
                "isSchemaTypeAvailable, " +
                        "Failed to get document capability from SSS. Returning false."
            )
            false
        }
    }

    private fun getDocumentCapabilityMetadata(): DocumentCapability? {
        // If the package is not installed, the lookup throws and the value becomes null. A missing
        // metadata entry becomes empty text instead, so it fails later at the parse step.
        val metaDataJsonBase64 = runCatching {
            val applicationInfo = context.packageManager.getApplicationInfo(
                "com.samsung.android.smartsuggestions",
                PackageManager.GET_META_DATA
            )
            applicationInfo.metaData.getString(
                "com.samsung.android.smartsuggestions.contextualinsight.document-schema-capability"
            ) ?: ""
        }.onFailure { e ->
            val message = e.message?.takeIf { it.isNotEmpty() } ?: e::class.simpleName
            CloseHelper.warn(message.toString())
        }.getOrNull()

        if (metaDataJsonBase64 == null) {
            CloseHelper.info("getDocumentCapabilityMetadata, Failed to get metadata from SSS. Returning false.")
            return null
        }

        // Malformed Base64 throws inside runCatching and turns into null.
        val metaDataJson = runCatching {
            val bytes = Base64.decode(
                metaDataJsonBase64.toByteArray(Charset.forName("UTF-8")),
                Base64.NO_WRAP
            )
            String(bytes, Charsets.UTF_8)
        }.getOrNull()

        if (metaDataJson == null) {
            CloseHelper.info("getDocumentCapabilityMetadata, Failed to decode metadata from SSS. Returning false.")
            return null
        }

        val jsonObject = runCatching { JSONObject(metaDataJson) }.getOrNull() ?: run {
            CloseHelper.info("getDocumentCapabilityMetadata, Failed to parse document capability. Returning false.")
            return null
        }
        // Defaults to -1 when the document has no version.
        val version = jsonObject.optLong("version", -1L)
        // Both coreSchemaCapability and appDomainSchemaCapabilities must be JSON objects; if
        // either is missing, the result is null. Missing numeric fields default to 1,
        // oneUiVersionMin to 70000 and killSwitch to false.
        val documentCapability = jsonObject.optJSONObject("coreSchemaCapability")?.let { coreJson ->
            val coreSchemaCapability = CoreSchemaCapability(
                coreJson.optLong("versionTarget", 1L),
                coreJson.optLong("versionMin", 1L),
                readVersions(coreJson.optJSONArray("versionExcluded"))
            )
            jsonObject.optJSONObject("appDomainSchemaCapabilities")?.let { appDomainJson ->
                val appDomainCapabilities = LinkedHashMap<String, AppDomainCapability>()
                val keys = appDomainJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Entries whose value is not a JSON object are skipped, not rejected.
                    val capabilityJson = appDomainJson.optJSONObject(key) ?: continue
                    appDomainCapabilities[key] = AppDomainCapability(
                        capabilityJson.optLong("versionTarget", 1L),
                        capabilityJson.optLong("versionMin", 1L),
                        readVersions(capabilityJson.optJSONArray("versionExcluded")),
                        capabilityJson.optLong("oneUiVersionMin", 70000L),
                        capabilityJson.optBoolean("killSwitch", false)
                    )
                }
                DocumentCapability(version, coreSchemaCapability, appDomainCapabilities)
            }
        }

        if (documentCapability == null) {
            CloseHelper.info("getDocumentCapabilityMetadata, Failed to parse document capability. Returning false.")
        }
        return documentCapability
    }

    /**
     * A null array gives an empty list; otherwise each element is read with getLong in array
     * order.
     */
    private fun readVersions(array: JSONArray?): List<Long> {
        if (array == null) {
            return emptyList()
        }
        val versions = ArrayList<Long>()
        for (i in 0 until array.length()) {
            versions.add(array.getLong(i))
        }
        return versions
    }
}
