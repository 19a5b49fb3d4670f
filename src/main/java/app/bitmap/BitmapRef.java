/*
 * Mutable record pairing a weak reference with an int count and a mutable flag; count starts at
 * zero.
 */
package app.bitmap;

import java.lang.ref.WeakReference;

public final class BitmapRef {
   public int count;
   public boolean mutable;
   public final WeakReference ref;

   public BitmapRef(WeakReference ref, boolean mutable) {
      this.ref = ref;
      this.count = 0;
      this.mutable = mutable;
   }
}
