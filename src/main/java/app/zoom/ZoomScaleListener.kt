package app.zoom

import android.view.ScaleGestureDetector
import com.ortiz.touchview.TouchImageView

/**
 * Zooms the image on pinch and animates it back into the allowed zoom range when the gesture ends.
 */
class ZoomScaleListener(private val imageView: TouchImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleFactor = detector.scaleFactor.toDouble()
        // scaleFactor is the change since the previous onScale, for example 1.05 for a 5% spread.
        imageView.scaleImage(scaleFactor, detector.focusX, detector.focusY, true)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector keep delivering onScale.
        TouchImageView.setState(imageView, TouchState.ZOOM)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        TouchImageView.setState(imageView, TouchState.NONE)
        var targetZoom = imageView.currentZoom
        // Only a zoom outside minZoom..maxZoom is animated back. For example, with maxZoom = 3 a
        // zoom of 3.4 animates to 3.
        if (imageView.currentZoom > imageView.maxZoom) {
            targetZoom = imageView.maxZoom
        } else if (imageView.currentZoom < imageView.minZoom) {
            targetZoom = imageView.minZoom
        } else {
            return
        }
        // The snap-back is centred in the view rather than at the pinch focus.
        val centerX = imageView.viewWidth / 2
        val centerY = imageView.viewHeight / 2
        imageView.postOnAnimation(
            AnimatedZoom(
                imageView,
                targetZoom,
                centerX.toFloat(),
                centerY.toFloat(),
                true
            )
        )
    }
}
