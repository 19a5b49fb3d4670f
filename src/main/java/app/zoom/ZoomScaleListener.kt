package app.zoom

import android.view.ScaleGestureDetector
import com.ortiz.touchview.TouchImageView
import app.zoom.b_2
import app.zoom.g_2

/**
 * Zooms the image on pinch and animates it back into the allowed zoom range when the gesture ends.
 */
class ZoomScaleListener(private val imageView: TouchImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor.toDouble()
        // scaleFactor is the change since the previous onScale, for example 1.05 for a 5% spread.
        imageView.o(scaleFactor, detector.focusX, detector.focusY, true)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector keep delivering onScale.
        TouchImageView.e(imageView, b_2.ZOOM)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        val imageView = imageView
        TouchImageView.e(imageView, b_2.NONE)
        var targetZoom = imageView.currentZoom
        // Only a zoom outside s..v is animated back. For example, with v = 3 a zoom of 3.4
        // animates to 3.
        if (imageView.currentZoom > imageView.v) {
            targetZoom = imageView.v
        } else if (imageView.currentZoom < imageView.s) {
            targetZoom = imageView.s
        } else {
            return
        }
        // The snap-back is centred at G/2, H/2 rather than at the pinch focus.
        val centerX = imageView.G / 2
        val centerY = imageView.H / 2
        imageView.postOnAnimation(
            g_2(
                imageView,
                targetZoom,
                centerX.toFloat(),
                centerY.toFloat(),
                true
            )
        )
    }
}
