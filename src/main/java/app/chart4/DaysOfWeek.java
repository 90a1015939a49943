/*
 * Exposes the seven java.time DayOfWeek constants as one shared EnumEntries list.
 */
package app.chart4;

import java.time.DayOfWeek;

import kotlin.enums.EnumEntries;

import app.category2.ForestUtils;

public abstract class DaysOfWeek {
    public static final EnumEntries DAYS_OF_WEEK = ForestUtils.enumEntries(DayOfWeek.values());
}
