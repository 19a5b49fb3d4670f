/*
 * Stand-in for the weak bitmap cache of the image library that the bitmap tracker is built for.
 * That cache is internal to its library, so the tracker's caller hands in its own; only the one
 * member that the tracker calls is here.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface WeakBitmapCache {
   /** Drops the bitmap from the cache. */
   void remove(Bitmap bitmap);
}
