package insight.capability;

import app.datetime.Moment;

import app.timer.ui.UsageSource;

import java.util.ArrayList;

/**
 * Source of usage summaries and usage lists.
 */
public interface SummaryRepository {

    /**
     * Returns a raw ArrayList, so this interface fixes no element type.
     */
    UsageSource computeSummary(Moment weekStart, Moment weekEnd);

    ArrayList loadUsages(Moment day);
}
