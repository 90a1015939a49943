package app.weeklyreport;

import ui.chart.ChartBarAdapter;

public final class ComponentContextWrapper extends ChartBarAdapter {
   /**
    * Only hands the fragment to ChartBarAdapter; adds no behaviour of its own.
    */
   public ComponentContextWrapper(WeeklyReportFragment context) {
      super(context);
   }
}
