/*
 * Runs one of three dialog button actions chosen by actionId, and each of them casts the activity
 * to MainActivity. Any other id reports the activity fully drawn and returns null.
 */
package app.instruction

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.liquidglass.klwp.MainActivity

class ActionClickHandler(
  private val activity: ComponentActivity,
  private val actionId: Int
) : () -> Any? {
  override fun invoke(): Any? {
    return when (actionId) {
      // Opens the package link in a viewer, then shows a long toast telling the user to come back
      // and pick the file.
      0 -> {
        val context = activity as MainActivity
        context.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://drive.google.com/file/d/EXAMPLE_FILE_ID/view?usp=sharing")
          )
        )
        Toast.makeText(
          context,
          "Download the ZIP file, then come back to select it",
          Toast.LENGTH_LONG
        ).show()
        Unit
      }

      1 -> {
        val context = activity as MainActivity
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/zip"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/zip", "*/*"))
        // The picker offers ZIP files but also any type through EXTRA_MIME_TYPES, and its result
        // goes to the callback of selectZipFileLauncher.
        context.selectZipFileLauncher.launch(intent)
        Unit
      }

      2 -> {
        val context = activity as MainActivity
        context.instructionsDialog?.dismiss()
        Unit
      }

      else -> {
        activity.reportFullyDrawn()
        null
      }
    }
  }
}
