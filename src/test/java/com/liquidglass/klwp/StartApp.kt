/*
 * Launches MainActivity on a first launch, lets the main looper settle, then treats the activity
 * window and the instructions dialog window as numbered screens. For each screen it prints every
 * shown TextView with text and draws the decor view into a PNG.
 */
package com.liquidglass.klwp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): launches MainActivity under Robolectric as on a first launch, prints the
 * texts that its window and the instructions dialog show, and draws both into target/start-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
  /**
   * NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix the screen at 411
   * by 891 dp.
   */
  @Test fun start() {
    // visible() attaches the window, so the decor view has a size before it is drawn.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    shadowOf(Looper.getMainLooper()).idle()
    // listOfNotNull drops the dialog's screen when there is no instructions dialog.
    val screens = listOfNotNull(activity.window.decorView, activity.instructionsDialog?.window?.decorView)
    screens.forEachIndexed { index, screen ->
      println("Screen ${index + 1}:")
      screen.allViews.filter { it is TextView && it.isShown && it.text.isNotEmpty() }
        .forEach { println("  " + (it as TextView).text) }
      // The bitmap matches the decor view's laid-out size in pixels.
      val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
      screen.draw(Canvas(bitmap))
      File("target/start-${index + 1}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
  }
}
