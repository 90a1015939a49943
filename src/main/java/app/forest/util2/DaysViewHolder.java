/*
 * Holds a timer schedule item row and renders a day-of-week bitmask as a localized summary.
 * bindDaysSummary reads bits 0 to 6 and maps each set bit to a DayOfWeek. It orders those days by
 * their place in AppUtils' week list, then writes short names as the text and full names as the
 * content description, both joined with a localized comma and wrapped in a title string.
 */
package app.forest.util2;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;

import com.samsung.android.forest.databinding.TimerNewScheduleItemBinding;
import app.utils.AppUtils;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringJoiner;

public final class DaysViewHolder extends RecyclerView.ViewHolder {
    public final ScheduleListAdapter adapter;
    public final TimerNewScheduleItemBinding binding;

    public DaysViewHolder(ScheduleListAdapter scheduleListAdapter, TimerNewScheduleItemBinding binding) {
        super((RoundedCornerConstraintLayout) binding.getRoot());
        this.adapter = scheduleListAdapter;
        this.binding = binding;
    }

    /**
     * Shows the days set in the bitmask: short names as text, full names as content description.
     */
    public static final void bindDaysSummary(TextView view, int dayBitmask) {
        // Reference list of days; its indices, not bit numbers, decide the order of the summary.
        ArrayList days = AppUtils.getAllDaysOfWeek();

        ArrayList selectedDays = new ArrayList();

        // The range 0..6 is inclusive, so it covers seven bits, one per day.
        kotlin.ranges.IntRange progression = new kotlin.ranges.IntRange(0, 6);

        Iterator iterator = progression.iterator();
        Object value;

        while (iterator.hasNext()) {
            value = iterator.next();

            Number number = (Number) value;
            int bit = number.intValue();

            // Bit b is tested by shifting; for example mask 5 (binary 101) keeps bits 0 and 2.
            if ((1 << bit & dayBitmask) != 0) {
                selectedDays.add(value);
            }
        }

        ArrayList dayIndices = new ArrayList(selectedDays.size());
        Iterator selectedIterator = selectedDays.iterator();

        while (selectedIterator.hasNext()) {
            value = selectedIterator.next();
            // Bits are zero-based but toDayOfWeek is given b + 1, so bit 0 becomes day number 1.
            int dayNumber = ((Number) value).intValue() + 1;
            int index = days.indexOf(AppUtils.toDayOfWeek(dayNumber));
            dayIndices.add(index);
        }

        // Sorting list indices makes the summary follow the week list's order rather than bit
        // order.
        int[] indices = kotlin.collections.CollectionsKt.toIntArray(kotlin.collections.CollectionsKt.sorted(dayIndices));
        // Two joiners are needed because text and description use different name styles but the
        // same divider.
        StringJoiner shortNames = new StringJoiner(view.getContext().getString(R.string.summary_divider_text_comma));
        StringJoiner fullNames = new StringJoiner(view.getContext().getString(R.string.summary_divider_text_comma));
        // For a zero mask indices is empty, so both joiners yield an empty string inside the
        // title.
        int count = indices.length;

        for(int k = 0; k < count; ++k) {
            int dayIndex = indices[k];
            shortNames.add(((DayOfWeek)days.get(dayIndex)).getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault()));
            fullNames.add(((DayOfWeek)days.get(dayIndex)).getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()));
        }

        view.setText(view.getContext().getString(R.string.app_timer_picker_date_title,  shortNames.toString()));
        view.setContentDescription(view.getContext().getString(R.string.app_timer_picker_date_title, fullNames.toString()));
    }
}
