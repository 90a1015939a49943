/*
 * Compound view that shows the selected day or week as text next to a button whose label names the
 * view type the user can switch to. configure() must run before any date is shown, because it sets
 * the context and range type that setSelectedDateText reads. setSelectedDateText stores the date
 * in selectedDate and renders it for DAILY or WEEKLY. setDateRangeType re-renders that stored date
 * under the new type.
 */
package com.samsung.android.forest.common.chart;

import A5.ButtonClickListener;

import K5.DateRangeListener;

import O6.DateRange;
import O6.DateRangeFormatter;
import O6.DateUtils2;

import T5.DateRangeType;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.forest.R;

import java.time.LocalDateTime;
import java.util.Formatter;
import java.util.Locale;

public class ChartDateRangeSelector extends ConstraintLayout {
    public final Button typeSelectorButton;
    public final TextView selectedDayText;
    public Context context;
    public boolean isCategory = false;
    public boolean isSummaryView = false;
    public DateRangeType dateRangeType;
    /**
     * Millisecond value of the last date passed to setSelectedDateText, kept so setDateRangeType
     * can redraw it.
     */
    public long selectedDate;
    public DateRangeListener listener = null;

    public ChartDateRangeSelector(Context context, AttributeSet att) {
        super(context, att);
        LayoutInflater.from(getContext()).inflate(R.layout.chart_date_range_selector, this);
        selectedDayText = (TextView) findViewById(R.id.selected_day_textView);
        typeSelectorButton = (Button) findViewById(R.id.type_selector_button);
        typeSelectorButton.setOnClickListener(new ButtonClickListener(6, this));
    }

    public void setSelectedDateText(long dateMills) {
        setSelectedDateText(DateUtils2.fromMillis(dateMills));
    }

    public void setSelectedDateText(DateUtils2 date) {
        // Stored before any formatting, so a range type other than DAILY or WEEKLY still records
        // the date but leaves the text as it was.
        selectedDate = date.toMillis();
        String str = null;
        if (dateRangeType == DateRangeType.DAILY) {
            Formatter formatter = new Formatter(Locale.getDefault());
            if (date.isToday()) {
                // Uses the context field set in configure, not the view's own context.
                str = context.getResources().getString(R.string.chart_date_range_selector_today);
            } else {
                DateRange rangeOf = DateUtils2.forTimeZone(date.timeZone).rangeOf(date);
                DateRange.checkOrder(rangeOf.start, rangeOf.end);
                LocalDateTime end = rangeOf.end.toLocalDateTime();
                LocalDateTime start = rangeOf.start.toLocalDateTime();
                // Same year: flags 32794, otherwise 32790
                if (((LocalDateTime.now().getYear() - start.getYear())) == 0) {
                    // Start and end are both selectedDate, so formatDateRange yields a single
                    // date. The year of the day's start, in the date's own zone, is compared with
                    // the device's current year to choose between the two flag sets.
                    str = DateUtils.formatDateRange(context, formatter, selectedDate, selectedDate, 32794, date.timeZone).toString();
                } else {
                    str = DateUtils.formatDateRange(context, formatter, selectedDate, selectedDate, 32790, date.timeZone).toString();
                }
            }
            selectedDayText.setText(str);
        } else if (dateRangeType == DateRangeType.WEEKLY) {
            // The week spans 00:00 on its first day to 23:59 on its last day, and both ends are
            // passed to the range formatter.
            LocalDateTime dateTime = date.firstDayOfWeek().withTime(0, 0).toLocalDateTime();
            LocalDateTime dateTime2 = date.lastDayOfWeek().withTime(23, 59).toLocalDateTime();
            str = DateRangeFormatter.format(context, dateTime, dateTime2);
            selectedDayText.setText(str);
        }
    }

    /**
     * Sets every field the other methods read and then refreshes the button label, so later
     * setSelectedDateText calls have a context and range type to use.
     */
    public final void configure(Context context, DateRangeType dateRangeType, boolean isSummaryView, boolean isCategory, DateRangeListener listener) {
        this.context = context;
        this.dateRangeType = dateRangeType;
        this.isSummaryView = isSummaryView;
        this.isCategory = isCategory;
        this.listener = listener;
        updateButtonText();
    }

    /**
     * In summary view the label names the other grouping: apps when isCategory is set, category
     * otherwise. Outside summary view it names the other range: weekly when DAILY, and daily for
     * any other type.
     */
    public final void updateButtonText() {
        if (isSummaryView) {
            if (isCategory) {
                typeSelectorButton.setText(R.string.summary_view_type_apps);
            } else {
                typeSelectorButton.setText(R.string.summary_view_type_category);
            }
            return;
        }
        if (this.dateRangeType == DateRangeType.DAILY) {
            typeSelectorButton.setText(R.string.app_detail_text_weekly);
        } else {
            typeSelectorButton.setText(R.string.app_detail_text_daily);
        }
    }

    public boolean getAppCategoryType() {
        return isCategory;
    }

    public DateRangeType getDateRangeType() {
        return dateRangeType;
    }

    public Boolean getIsCategory() {
        return isCategory;
    }

    /**
     * Only the date text is redrawn here; the button label is not updated.
     */
    public void setDateRangeType(DateRangeType dateRangeType) {
        this.dateRangeType = dateRangeType;
        setSelectedDateText(selectedDate);
    }

}
