package app.binding;

import android.view.View;

/**
 * Plain holder for two views, with no dirty tracking and no null checks.
 */
public final class ViewPairBinding {
   public final View first;
   public final View second;
   /** The same view as first where the pair holds a screen's bottom bar. */
   public final View bottomBar;

   public ViewPairBinding(View first, View second) {
      this.first = first;
      this.second = second;
      this.bottomBar = first;
   }

}
