package app.chart4;

import java.time.DayOfWeek;

import enums.EnumEntryList;

import app.category2.ForestUtils;

/**
 * Built from DayOfWeek.values(), which lists MONDAY first and SUNDAY last.
 */
public abstract class DaysOfWeek {
    public static final EnumEntryList DAYS_OF_WEEK = ForestUtils.enumEntries(DayOfWeek.values());
}
