/*
 * Adds a model name and a label to PreferredContent. It forwards the optional start and end times,
 * the week type, the TPO context and the reference id to the superclass constructor. The fifth
 * superclass argument is passed as null.
 */
package com.samsung.android.rubin.inferenceengine.contextanalytics.engine.analyzers.general.model

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer.LocalTime
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer.PreferredContent
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.analyzer.WeekType
import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

/**
 * The forwarded fields are private, but they are still constructor properties of this data class,
 * so the generated equals, hashCode, copy and toString include them.
 */
data class GeneralPreferredContent(val model: String,
                                   val label: String,
                                   private val start_time: LocalTime?,
                                   private val end_time: LocalTime?,
                                   private val week_type: WeekType?,
                                   private val tpo_context: TpoContextEvent.TpoContext?,
                                   private val tpo_reference_id: Long) : PreferredContent(start_time, end_time, week_type, tpo_context, null, tpo_reference_id)
