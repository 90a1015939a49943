/*
 * Turns a weekly report model into an AI-suggestion contextual-insight document and writes it
 * through a session from the injected provider. publish picks a branch by the model's subtype.
 * Each branch builds an app-domain payload with a localized title and description, a tap action
 * that carries an intent URI, and a wrapper with a fixed id, a lifetime that ends at the next
 * midnight and the preferred times of day. Only after the document is built does the code switch
 * to the injected dispatcher, open a session and write the document, returning the string that the
 * write yields.
 */
package data.repository

import android.content.Context
import android.content.Intent
import app.datetime.Moment
import app.logging2.LogHelper
import com.samsung.android.forest.data.R
import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel
import com.samsung.android.forest.domain.type.ChartRangeType
import com.samsung.android.forest.domain.type.MonitoryType
import com.samsung.android.sdk.aisuggestion.schema.core.ContextualInsightDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.DailyTime
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument
import com.samsung.android.sdk.aisuggestion.schema.wellbeing.PhoneWeeklyTorneTixDataDocument
import com.samsung.android.sdk.aisuggestion.schema.wellbeing.PhoneWeeklyUsageDataDocument
import data.session.DocumentSession
import data.session.DocumentSessionProvider
import repository.CaltaTixPublisher
import forest.mapper.SuggestionMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Keeps no session in a field, so every successful publish asks the provider for its own session.
 */
class CaltaTixRepositoryImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val documentSessionProvider: DocumentSessionProvider,
) : CaltaTixPublisher {

    /**
     * Only called inside withContext(dispatcher) in publish, so the provider is opened on that
     * dispatcher and not on the caller's context.
     */
    private suspend fun allocateWriteSession(): DocumentSession {
        LogHelper.debugTagged(TAG, "maybeAllocateWriteSession")
        return documentSessionProvider.openSession()
    }

    override fun closeSession() {
    }

    /**
     * Returns whatever DocumentSession.write returns for the two handled subtypes. Any other
     * CaltaTixDocumentModel subtype returns "" early, and no session is opened.
     */
    override suspend fun publish(document: CaltaTixDocumentModel): String {
        val insightDocument = when (document) {
            is CaltaTixDocumentModel.WeeklyUsage -> {
                // The model's weekly average goes into totalScreenTime, next to the per-day screen
                // time and goal status. The description resource gets "**" for both of its format
                // arguments.
                val appDomain = PhoneWeeklyUsageDataDocument.Builder()
                    .insightMessageTitle(context.getString(R.string.promovence_weekly_report_title))
                    .insightMessageDescription(
                        context.getString(
                            R.string.weekly_ai_brief_usage_message,
                            "**",
                            "**",
                        ),
                    )
                    .totalScreenTime(document.weeklyAverageTime)
                    .dailyScreenTime(document.dailyScreenTime)
                    .dailyGoalStatus(document.dailyGoalStatus)
                    .build()
                // The URI serializes an explicit intent (the action plus this app's package) with
                // the intent: scheme. FLAG_ACTIVITY_NEW_TASK lets the activity be started from a
                // context that is not an activity.
                val action = PotentialActionDataDocument.Builder()
                    .setId("WeeklyUsageReport")
                    .setName("WeeklyUsageReport")
                    .setUri(
                        Intent()
                            .setAction("com.samsung.android.forest.OPEN_WEEKLY_REPORT")
                            .setPackage(context.packageName)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .toUri(Intent.URI_INTENT_SCHEME),
                    )
                    .build()
                // The span from now until today at 0:00 plus one day, so the document expires at
                // the next midnight. For example, at 18:00 this is 6 h, or 21,600,000 ms.
                val ttl =
                    Moment.now().until(Moment.withTime(Moment.now(), 0, 0).plusDays(1)).toMillis()
                // The wrapper id matches the action id. Ranking asks for four slots, from late
                // morning through evening.
                ContextualInsightDataDocument.Builder()
                    .setId("WeeklyUsageReport")
                    .setCreationTimestampMillis(Moment.now().toEpochMillisInstant())
                    .setDocumentTtlMillis(ttl)
                    .setAppDomain(appDomain)
                    .setRankingMetaData(
                        SuggestionMapper.toRankingMetaDocument(
                            listOf(
                                DailyTime.LATE_MORNING,
                                DailyTime.LUNCH,
                                DailyTime.AFTERNOON,
                                DailyTime.EVENING,
                            ),
                        ),
                    )
                    .setCurrentLocale(SuggestionMapper.getLocaleString(context))
                    .setTapAction(action)
                    .build()
            }

            is CaltaTixDocumentModel.ComportCare -> {
                // The title, description and action all switch on monitoryType with exhaustive
                // when expressions and no else, so a new MonitoryType constant won't compile until
                // all three get a branch. torneTixType sends the enum ordinal, so reordering
                // MonitoryType changes the values sent.
                val appDomain = PhoneWeeklyTorneTixDataDocument.Builder()
                    .insightMessageTitle(
                        when (document.monitoryType) {
                            MonitoryType.WALK -> context.getString(
                                R.string.walking_monitor,
                            )

                            MonitoryType.DRIVE -> context.getString(
                                R.string.driving_monitor,
                            )

                            MonitoryType.AUDIO -> context.getString(
                                R.string.main_menu_volume_monitor,
                            )
                        },
                    )
                    .insightMessageDescription(
                        when (document.monitoryType) {
                            MonitoryType.WALK -> context.getString(
                                R.string.weekly_ai_brief_walking_message,
                                "**",
                                "**",
                            )

                            MonitoryType.DRIVE -> context.getString(
                                R.string.weekly_ai_brief_driving_message,
                                "**",
                                "**",
                            )

                            MonitoryType.AUDIO -> context.getString(
                                R.string.weekly_ai_brief_volume_message,
                                "**",
                                "**",
                            )
                        },
                    )
                    .torneTixType(document.monitoryType.ordinal)
                    .totalScreenTime(document.totalScreenTime)
                    .totalActivityTime(document.totalMonitorTime)
                    .build()
                // The extras open the target screen on the weekly tab. selected_time_key is today
                // at 23:00 moved back one week and then to that week's start, in epoch millis, so
                // it points into the previous week.
                val action = PotentialActionDataDocument.Builder()
                    .setId("WeeklyComportCareReport")
                    .setName("WeeklyComportCareReport")
                    .setUri(
                        Intent()
                            .setAction(
                                when (document.monitoryType) {
                                    MonitoryType.WALK -> "com.samsung.android.forest.OPEN_WALKING"
                                    MonitoryType.DRIVE -> "com.samsung.android.forest.OPEN_DRIVING"
                                    MonitoryType.AUDIO -> "com.samsung.android.forest.OPEN_VOLUME"
                                },
                            )
                            .setPackage(context.packageName)
                            .putExtra(
                                "selected_time_key",
                                Moment.withTime(Moment.now(), 23, 0)
                                    .plusWeeks(-1)
                                    .startOfWeek()
                                    .toEpochMillisInstant(),
                            )
                            .putExtra(
                                "selected_tab_key",
                                ChartRangeType.WEEKLY.value,
                            )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .toUri(Intent.URI_INTENT_SCHEME),
                    )
                    .build()
                // Same lifetime rule as the usage branch: the document is valid until the next
                // midnight.
                val ttl =
                    Moment.now().until(Moment.withTime(Moment.now(), 0, 0).plusDays(1)).toMillis()
                // Ranked for the afternoon only, unlike the usage insight's four slots.
                ContextualInsightDataDocument.Builder()
                    .setId("WeeklyComportCareReport")
                    .setCreationTimestampMillis(Moment.now().toEpochMillisInstant())
                    .setDocumentTtlMillis(ttl)
                    .setAppDomain(appDomain)
                    .setRankingMetaData(
                        SuggestionMapper.toRankingMetaDocument(listOf(DailyTime.AFTERNOON)),
                    )
                    .setCurrentLocale(SuggestionMapper.getLocaleString(context))
                    .setTapAction(action)
                    .build()
            }
            else -> {
                // Unhandled subtypes skip the write entirely.
                return ""
            }
        }
        // Only opening the session and writing run on dispatcher. All of the document building
        // above stays on the caller's context.
        return withContext(dispatcher) {
            allocateWriteSession().write(insightDocument)
        }
    }

    companion object {
        private const val TAG = "CaltaTixRepositoryImpl"
    }
}
