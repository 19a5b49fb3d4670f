package app.view

import android.view.View
import androidx.core.view.allViews

val listenerHolderTagKey = ViewTags.pooling_container_listener_holder_tag
val isPoolingContainerTagKey = ViewTags.is_pooling_container_tag

/**
 * Releases the pooling container listeners of this [View] and of every view below it.
 *
 * Views that have no [ViewTags.pooling_container_listener_holder_tag] yet get an empty
 * [PoolingContainerTag] set on that tag.
 */
fun View.disposePoolingTags() {
    // allViews yields this view itself and then every descendant, so the receiver's own listeners
    // are released too.
    for (view in allViews) {
        // Release the listeners held by the view, last added first
        // Reading the holder has a side effect: a view without one keeps an empty holder
        // afterwards.
        val listenerHolder: PoolingContainerTag =
            view.getTag(ViewTags.pooling_container_listener_holder_tag) as? PoolingContainerTag
                ?: PoolingContainerTag().also {
                    view.setTag(ViewTags.pooling_container_listener_holder_tag, it)
                }
        val listeners = listenerHolder.listeners
        var i = listeners.lastIndex
        while (i > -1) {
            val listener = listeners[i]
            listener.onRelease()
            i--
        }
    }
}
