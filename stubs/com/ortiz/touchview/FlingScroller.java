/*
 * Stand-in for the scroller holder of the zoomable ImageView library (see
 * TouchImageView beside it): it only holds the OverScroller of a fling.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.widget.OverScroller;

public final class FlingScroller {
   public final OverScroller overScroller;

   public FlingScroller(Context context) {
      this.overScroller = new OverScroller(context);
   }
}
