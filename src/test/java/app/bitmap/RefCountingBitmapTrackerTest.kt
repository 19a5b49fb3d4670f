/*
 * Checks how RefCountingBitmapTracker hands bitmaps back. The WeakBitmapCache callback records
 * drops as they happen, while the fake pool's put records pooling, which only shows up after the
 * main looper runs.
 */
package app.bitmap

import android.graphics.Bitmap
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefCountingBitmapTrackerTest {
  private val dropped = mutableListOf<Bitmap>()
  private val pooled = mutableListOf<Bitmap>()
  /**
   * get and getDirty throw, so any attempt to take a bitmap from the pool fails the test.
   */
  private val pool = object : BitmapPool {
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap = throw UnsupportedOperationException()
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap = throw UnsupportedOperationException()
    override fun put(bitmap: Bitmap) { pooled += bitmap }
    override fun trimToSize(size: Int) {}
  }
  private val tracker = RefCountingBitmapTracker(WeakBitmapCache { dropped += it }, pool)

  /**
   * Robolectric supplies the Bitmap created here as well as the main Looper that is drained later.
   */
  private fun bitmap() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

  @Test fun aMutableBitmapWhoseCountDropsToZeroIsPooledOnTheMainThread() {
    val bitmap = bitmap()
    tracker.add(bitmap, true)
    tracker.remove(bitmap)
    tracker.remove(bitmap)
    assertFalse(tracker.contains(bitmap))
    assertTrue(tracker.contains(bitmap))
    assertEquals(listOf(bitmap), dropped)
    assertTrue(pooled.isEmpty())
    // Draining the main looper delivers the deferred put.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf(bitmap), pooled)
    assertFalse(tracker.contains(bitmap))
  }

  @Test fun immutableAndUntrackedBitmapsAreNeverPooled() {
    val immutable = bitmap()
    tracker.add(immutable, false)
    tracker.add(immutable, true)
    tracker.remove(immutable)
    assertFalse(tracker.contains(immutable))
    val unknown = bitmap()
    // Removing a bitmap that was never added changes nothing.
    tracker.remove(unknown)
    assertFalse(tracker.contains(unknown))
    // NoOpBitmapTracker keeps nothing, even right after add.
    NoOpBitmapTracker.add(unknown, true)
    assertFalse(NoOpBitmapTracker.contains(unknown))
    shadowOf(Looper.getMainLooper()).idle()
    // Even after the looper runs, neither list has received anything.
    assertTrue(dropped.isEmpty() && pooled.isEmpty())
  }
}
