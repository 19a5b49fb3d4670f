/*
 * Feeds synthetic MotionEvents to a TouchImageView to check panning limits, the animated spring
 * back to maxZoom after a pinch overshoots it, and that a new touch stops a fling. All events
 * share one down time, and each test builds fresh views through view().
 */
package app.zoom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.ortiz.touchview.TouchImageView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZoomTest {
  private val start = SystemClock.uptimeMillis()

  private fun view(): TouchImageView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val view = TouchImageView(activity)
    // A 200x100 bitmap in a 300x300 view; idling the looper lets layout run, so the matrix holds
    // its fitted values.
    view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
    activity.setContentView(view, ViewGroup.LayoutParams(300, 300))
    shadowOf(Looper.getMainLooper()).idle()
    return view
  }

  /** Sends a touch event at [time] ms with one pointer at each x (all at y 200). */
  private fun TouchImageView.touch(action: Int, time: Long, vararg xs: Float) {
    val properties = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } }
    val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 150f; pressure = 1f; size = 1f } }
    // The trailing arguments are meta and button state 0, x and y precision 1, then device id,
    // edge flags, source and flags 0.
    val event = MotionEvent.obtain(start, start + time, action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    dispatchTouchEvent(event)
    event.recycle()
  }

  private fun TouchImageView.translation() = FloatArray(9).also { imageMatrix.getValues(it) }.let { it[Matrix.MTRANS_X] to it[Matrix.MTRANS_Y] }

  private fun TouchImageView.drag(fromX: Float, toX: Float) {
    touch(MotionEvent.ACTION_DOWN, 0, fromX)
    touch(MotionEvent.ACTION_MOVE, 500, toX)
    touch(MotionEvent.ACTION_UP, 1000, toX)
  }

  @Test fun pinchPastTheMaxSpringsBackAndOnlyALargerImagePans() {
    val whole = view()
    val before = whole.translation()
    whole.drag(150f, 50f)
    // At the starting zoom the image is not larger than the view, so a 100 px drag does not pan
    // it.
    assertEquals(before, whole.translation())

    val view = view()
    // Pointer index 1 is shifted into the action's upper bits, marking the second finger.
    val pointerDown = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
    val pointerUp = MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
    view.touch(MotionEvent.ACTION_DOWN, 0, 50f)
    view.touch(pointerDown, 100, 50f, 250f)
    // Each step moves both fingers 60 px outward, so the span grows from 200 px to 1400 px by step
    // 10.
    for (step in 1..10) view.touch(MotionEvent.ACTION_MOVE, 100L + step * 100, 50f - step * 60, 250f + step * 60)
    assertTrue(view.currentZoom > view.maxZoom)
    view.touch(pointerUp, 1200, -550f, 850f)
    view.touch(MotionEvent.ACTION_UP, 1300, -550f)
    // One second covers AnimatedZoom's 500 ms, after which it has restored maxZoom and set NONE.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    assertEquals(view.maxZoom, view.currentZoom, 0.001f)
    assertEquals(TouchState.NONE, view.state)

    val zoomed = view.translation()
    view.drag(150f, 180f)
    // Zoomed in, the image is wider than the view, so a 30 px drag moves it by exactly 30.
    assertEquals(zoomed.first + 30f, view.translation().first, 0.001f)
  }

  @Test fun aNewTouchStopsARunningFling() {
    val view = view()
    view.touch(MotionEvent.ACTION_DOWN, 0, 250f)
    // Moves of 50 px, 10 ms apart, give the release enough speed to start a fling.
    view.touch(MotionEvent.ACTION_MOVE, 10, 200f)
    view.touch(MotionEvent.ACTION_MOVE, 20, 150f)
    view.touch(MotionEvent.ACTION_UP, 30, 100f)
    val fling = view.fling!!
    assertNotEquals(true, fling.scroller.overScroller.isFinished)
    view.touch(MotionEvent.ACTION_DOWN, 40, 100f)
    assertTrue(fling.scroller.overScroller.isFinished)
    assertEquals(TouchState.DRAG, view.state)
  }
}
