package app.zoom

/** What a touch on the zoomable image is doing now. */
enum class b_2 {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
