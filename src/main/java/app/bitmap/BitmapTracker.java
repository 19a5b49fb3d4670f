/*
 * Contract for recording bitmaps with a validity flag, checking for them and removing them.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapTracker {
   void add(Bitmap bitmap, boolean valid);

   boolean contains(Bitmap bitmap);

   void remove(Bitmap bitmap);
}
