/*
 * Drives AppInitializer.discoverAndInitialize with a metadata Bundle, recording every create call
 * in the shared created list. It checks dependency order, single creation and how a cycle is
 * reported.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import androidx.startup.StartupException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
  /**
   * Each subclass creates its own simple name and declares the classes passed to the constructor
   * as dependencies.
   */
  abstract class Named(private vararg val after: Class<out Initializer<*>>) : Initializer<String> {
    override fun create(context: Context): String = javaClass.simpleName.also { created += it }
    override fun dependencies(): List<Class<out Initializer<*>>> = after.toList()
  }
  class First : Named()
  class Second : Named(First::class.java)
  class Third : Named(Second::class.java, First::class.java)
  /**
   * Depends on itself, which is the smallest possible cycle.
   */
  class Loop : Named(Loop::class.java)

  private fun metadata(vararg classes: Class<*>) = Bundle().apply {
    classes.forEach { putString(it.name, "androidx.startup") }
    /**
     * An entry whose value differs from "androidx.startup" is expected to be skipped during
     * discovery.
     */
    putString(First::class.java.name + "Other", "other")
  }

  @Test fun initializersRunAfterTheirDependenciesAndOnce() {
    // created lives in the companion object and survives between tests, so it is cleared first.
    created.clear()
    val initializer = AppInitializer(RuntimeEnvironment.getApplication())
    // First is not listed; it is reached only as a dependency, yet it is created once and before
    // both others.
    initializer.discoverAndInitialize(metadata(Third::class.java, Second::class.java))
    assertEquals(listOf("First", "Second", "Third"), created)
    assertEquals("Third", initializer.mInitialized[Third::class.java])
  }

  @Test fun aCycleFailsWithItsMessage() {
    try {
      AppInitializer(RuntimeEnvironment.getApplication()).discoverAndInitialize(metadata(Loop::class.java))
      fail()
    } catch (e: StartupException) {
      // The cycle message is searched along the whole cause chain, since the caught exception may
      // wrap it.
      val messages = generateSequence<Throwable>(e) { it.cause }.map { it.message }
      assertTrue(messages.contains("Cannot initialize ${Loop::class.java.name}. Cycle detected."))
    }
  }

  companion object {
    val created = mutableListOf<String>()
  }
}
