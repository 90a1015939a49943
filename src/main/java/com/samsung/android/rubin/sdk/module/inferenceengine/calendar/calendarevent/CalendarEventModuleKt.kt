/*
 * Lists the implementation classes of CalendarEventModule; V15CalendarEventModule is the only
 * entry.
 */
@file:JvmName("CalendarEventModuleKt")

package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

val calendarEventModules: List<Class<out CalendarEventModule>> = listOf(
    V15CalendarEventModule::class.java,
)
