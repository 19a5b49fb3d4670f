/*
 * BitmapTracker that tracks nothing: contains always returns false, and add and remove do nothing.
 */
package app.bitmap

import android.graphics.Bitmap

object NoOpBitmapTracker : BitmapTracker {

    override fun contains(bitmap: Bitmap): Boolean {
        return false
    }

    override fun add(bitmap: Bitmap, mutable: Boolean) {
    }

    override fun remove(bitmap: Bitmap) {
    }
}
