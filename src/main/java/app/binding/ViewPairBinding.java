package app.binding;

import android.view.View;

/**
 * Plain holder for two views, with no dirty tracking and no null checks.
 */
public final class ViewPairBinding {
   public final View first;
   public final View second;

   public ViewPairBinding(View first, View second) {
      this.first = first;
      this.second = second;
   }

}
