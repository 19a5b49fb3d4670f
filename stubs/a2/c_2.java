/*
 * Stand-in for the scroller holder of the zoomable ImageView library (see
 * com.ortiz.touchview.TouchImageView in stubs/): it only holds the OverScroller of a fling.
 */
package a2;

import android.content.Context;
import android.widget.OverScroller;

public final class c_2 {
   public final OverScroller j;

   public c_2(Context context) {
      this.j = new OverScroller(context);
   }
}
