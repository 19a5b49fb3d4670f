/*
 * Checks disposePoolingTags called on a parent. The holder tag sits on a child, so the call has to
 * walk the view tree, and the listeners fire newest first.
 */
package app.view

import android.view.View
import android.widget.FrameLayout
import androidx.customview.poolingcontainer.PoolingContainerListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewTagUtilsTest {
  @Test fun disposeReleasesEveryListenerOfTheTreeLastAddedFirst() {
    val context = RuntimeEnvironment.getApplication()
    val parent = FrameLayout(context)
    val child = View(context)
    parent.addView(child)
    val released = mutableListOf<String>()
    val holder = PoolingContainerTag()
    // Each listener only logs its name when released, so the list records the release order.
    holder.listeners += PoolingContainerListener { released += "first" }
    holder.listeners += PoolingContainerListener { released += "second" }
    child.setTag(ViewTags.pooling_container_listener_holder_tag, holder)
    parent.disposePoolingTags()
    assertEquals(listOf("second", "first"), released)
  }
}
