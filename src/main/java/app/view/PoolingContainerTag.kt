/*
 * Stores one view's pooling-container listeners; ViewTagUtilsTest shows disposal releasing them
 * newest first.
 */
package app.view

import androidx.customview.poolingcontainer.PoolingContainerListener

/** What a view holds under [ViewTags.pooling_container_listener_holder_tag]: its listeners in the order added. */
class PoolingContainerTag {
    val listeners = ArrayList<PoolingContainerListener>()
}
