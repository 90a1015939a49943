package app.weeklyreport;

import ui.chart.ChartBarAdapter;

public final class ComponentContextWrapper extends ChartBarAdapter {
   /** The report whose peak-time pages this adapter shows. */
   public final WeeklyReportFragment fragment;

   /**
    * Only hands the fragment to ChartBarAdapter; adds no behaviour of its own.
    */
   public ComponentContextWrapper(WeeklyReportFragment context) {
      super(context);
      this.fragment = context;
   }
}
