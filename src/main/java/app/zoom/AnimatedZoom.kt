/*
 * Runs as a frame callback that re-posts itself until 500 ms have passed since construction,
 * moving the zoom along an accelerate-decelerate curve and copying touchMatrix into the image
 * matrix every frame.
 */
package app.zoom

import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import com.ortiz.touchview.TouchImageView

/**
 * Animates the zoom of [imageView] from its current value to [targetZoom] about the given point,
 * one step a frame, and then returns the touch state to NONE.
 */
class AnimatedZoom(
    private val imageView: TouchImageView,
    private val targetZoom: Float,
    private val focusX: Float,
    private val focusY: Float,
    private val stretch: Boolean
) : Runnable {
    private val startTime = SystemClock.uptimeMillis()
    private val startZoom = imageView.currentZoom
    private val interpolator = AccelerateDecelerateInterpolator()

    init {
        TouchImageView.setState(imageView, TouchState.ANIMATE_ZOOM)
    }

    override fun run() {
        // t is the elapsed fraction of ZOOM_TIME, capped at 1 so the final frame lands exactly on
        // targetZoom.
        val t = ((SystemClock.uptimeMillis() - startTime) / ZOOM_TIME).coerceAtMost(1f)
        val zoom = startZoom + interpolator.getInterpolation(t) * (targetZoom - startZoom)
        // scaleImage is passed a ratio, so dividing by the current zoom turns the absolute target
        // into a step: startZoom 1, targetZoom 3 and t 0.5 give zoom 2, and from a current zoom of
        // 1.8 that is a scale of about 1.11.
        imageView.scaleImage((zoom / imageView.currentZoom).toDouble(), focusX, focusY, stretch)
        imageView.imageMatrix = imageView.touchMatrix
        if (t < 1f) {
            imageView.postOnAnimation(this)
        } else {
            TouchImageView.setState(imageView, TouchState.NONE)
        }
    }

    private companion object {
        const val ZOOM_TIME = 500f
    }
}
