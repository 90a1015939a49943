/*
 * Click listener shared by popup buttons: which 0 dismisses the WarningPopup with -2, and any
 * other which value dismisses it with -1.
 */
package app.service.timer;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
   public final WarningPopup dialog;
   public final int which;

   public ButtonClickListener(WarningPopup dialog, int which) {
      this.which = which;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int which = this.which;
      WarningPopup dialog = this.dialog;
      switch(which) {
      case 0:
         dialog.dismiss(-2);
         break;
      default:
         dialog.dismiss(-1);
      }

   }
}
