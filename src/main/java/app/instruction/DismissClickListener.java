/*
 * Dialog button listener that dismisses the dialog whatever kind it was built with, since both
 * switch branches do the same; the pressed button index is ignored.
 */
package app.instruction;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
   public final int kind;

   public DismissClickListener(int kind) {
      this.kind = kind;
   }

	@Override
	public void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0:
            dialog.dismiss();
            return;
         default:
            dialog.dismiss();
            return;
      }
	}
}
