/*
 * Gesture modes of the zoomable image; AnimatedZoom sets ANIMATE_ZOOM, then NONE.
 */
package app.zoom

/** What a touch on the zoomable image is doing now. */
enum class TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
