package app.zoom

import a2.c_2
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import com.ortiz.touchview.TouchImageView
import app.zoom.b_2

/**
 * Pans the image while dragging and forwards touches to the zoom and gesture detectors.
 */
class ZoomTouchListener(private val touchImageView: TouchImageView) : View.OnTouchListener {

    /**
     * This keeps the previous pointer position between events, and move deltas are measured from
     * it.
     */
    private val lastPoint = PointF()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val imageView = touchImageView
        // Without a drawable the state is reset and false is returned, so the touch is not
        // consumed.
        if (imageView.drawable == null) {
            TouchImageView.e(imageView, b_2.NONE)
            return false
        }
        if (imageView.l) {
            imageView.O.onTouchEvent(event)
        }
        imageView.P.onTouchEvent(event)
        val last = PointF(event.x, event.y)
        // Drag handling is skipped in other states, such as the ZOOM set by the scale listener.
        if (imageView.q == b_2.NONE || imageView.q == b_2.DRAG || imageView.q == b_2.FLING) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastPoint.set(last)
                    // Stop a running fling before starting a new drag
                    imageView.A?.let {
                        TouchImageView.e(it.m as TouchImageView, b_2.NONE)
                        ((it.l as c_2).j as OverScroller).forceFinished(true)
                    }
                    TouchImageView.e(imageView, b_2.DRAG)
                }
                MotionEvent.ACTION_MOVE -> if (imageView.q == b_2.DRAG) {
                    // Moving from (100,200) to (130,190) gives deltaX 30 and deltaY -10.
                    val deltaX = last.x - lastPoint.x
                    val deltaY = last.y - lastPoint.y
                    val scaleWidth = TouchImageView.d(imageView).toFloat()
                    val scaleHeight = TouchImageView.b(imageView).toFloat()
                    // No panning along an axis where the image fits inside the view
                    val fixTransX = if (scaleWidth <= imageView.G) 0f else deltaX
                    val fixTransY = if (scaleHeight <= imageView.H) 0f else deltaY
                    imageView.j.postTranslate(fixTransX, fixTransY)
                    imageView.h()
                    // Storing the new point makes the next move apply only its increment.
                    lastPoint.set(last.x, last.y)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> TouchImageView.e(imageView, b_2.NONE)
            }
        }
        // The matrix is applied on every event, not only while dragging.
        imageView.imageMatrix = imageView.j
        imageView.R?.onTouch(v, event)
        // Returning true consumes the gesture, so later MOVE and UP events keep arriving.
        return true
    }
}
