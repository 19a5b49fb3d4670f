/*
 * Handles every touch on a TouchImageView by first feeding the scale and gesture detectors, then
 * running single-finger panning only in the NONE, DRAG or FLING states. Panning translates
 * touchMatrix by the movement since the previous event, which lastPoint carries between calls.
 * keepInBounds then adjusts the matrix, and the result becomes the view's image matrix. Afterwards
 * the event goes to the user's listener.
 */
package app.zoom

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.ortiz.touchview.TouchImageView

/**
 * Pans the image while dragging and forwards touches to the zoom and gesture detectors.
 */
class ZoomTouchListener(private val imageView: TouchImageView) : View.OnTouchListener {

    /**
     * Reset on ACTION_DOWN, so each MOVE delta is measured from the previous event rather than the
     * gesture start.
     */
    private val lastPoint = PointF()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Without a drawable, the state is reset and the event is not consumed.
        if (imageView.drawable == null) {
            TouchImageView.setState(imageView, TouchState.NONE)
            return false
        }
        if (imageView.zoomEnabled) {
            // The detectors run before the state check, so a pinch that sets ZOOM here skips the
            // panning branch below.
            imageView.scaleDetector.onTouchEvent(event)
        }
        imageView.gestureDetector.onTouchEvent(event)
        val last = PointF(event.x, event.y)
        if (imageView.state == TouchState.NONE || imageView.state == TouchState.DRAG || imageView.state == TouchState.FLING) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastPoint.set(last)
                    // Stop a running fling before starting a new drag
                    imageView.fling?.let {
                        TouchImageView.setState(it.imageView, TouchState.NONE)
                        it.scroller.overScroller.forceFinished(true)
                    }
                    TouchImageView.setState(imageView, TouchState.DRAG)
                }
                MotionEvent.ACTION_MOVE -> if (imageView.state == TouchState.DRAG) {
                    val deltaX = last.x - lastPoint.x
                    val deltaY = last.y - lastPoint.y
                    // Example: x moving from 100 to 130 with an 800-wide image in a 600-wide view
                    // pans by 30; with a 500-wide image it pans by 0.
                    val scaleWidth = TouchImageView.getImageWidth(imageView)
                    val scaleHeight = TouchImageView.getImageHeight(imageView)
                    // No panning along an axis where the image fits inside the view
                    val fixTransX = if (scaleWidth <= imageView.viewWidth) 0f else deltaX
                    val fixTransY = if (scaleHeight <= imageView.viewHeight) 0f else deltaY
                    imageView.touchMatrix.postTranslate(fixTransX, fixTransY)
                    imageView.keepInBounds()
                    lastPoint.set(last.x, last.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> TouchImageView.setState(imageView, TouchState.NONE)
            }
        }
        // Applied on every event, including during a zoom.
        imageView.imageMatrix = imageView.touchMatrix
        imageView.userTouchListener?.onTouch(v, event)
        // The event is consumed even when no state branch handled it.
        return true
    }
}
