/*
 * Handles the two picker results of the install flow, chosen by actionId. Id 0 receives the ZIP
 * pick, stores its uri on the activity and opens a directory-tree picker. Any other id receives
 * that directory, takes persistent read and write access, marks first launch as done and runs
 * installWallpaper under a non-cancelable progress dialog. The ZIP must be picked before the
 * directory, because the directory branch only goes on when activity.zipUri is set.
 */
package app.instruction

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.edit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.liquidglass.klwp.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ZipPickerCallback(
  private val activity: MainActivity,
  private val actionId: Int
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    when (actionId) {
      0 -> {
        val context = activity
        if (result.resultCode == RESULT_OK) {
          val uri = result.data?.data
          // zipUri is overwritten even with null, so a result without data clears any earlier pick
          // and later blocks the directory step.
          context.zipUri = uri
          if (uri != null) {
            Toast.makeText(
              context,
              "ZIP file selected. Now select Kustom directory.",
              Toast.LENGTH_SHORT
            ).show()
            val intent = Intent(
              Intent.ACTION_OPEN_DOCUMENT_TREE
            ).apply {
              addCategory(Intent.CATEGORY_DEFAULT)
            }

            // The tree picker is wrapped in a chooser, and its result goes to the callback of
            // selectKustomDirLauncher.
            context.selectKustomDirLauncher.launch(
              Intent.createChooser(
                intent,
                "Select Kustom directory (usually in Android/data)"
              )
            )
          }
        } else {
          Toast.makeText(context, "No ZIP file selected", Toast.LENGTH_SHORT)
            .show()
        }
      }

      else -> {
        if (result.resultCode == RESULT_OK) {
          val folderUri = result.data?.data
          val zipUri = activity.zipUri
          // Without a stored ZIP, no permission is taken and nothing is installed; this branch
          // only shows a toast.
          if (zipUri != null) {
            if (folderUri != null) {
              // Grant permission first
              activity.contentResolver.takePersistableUriPermission(
                folderUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              )

              // Dismiss current dialog and disable first launch
              activity.instructionsDialog?.dismiss()
              // Stores first_launch as false in the activity's private preferences, so the flag is
              // scoped to this activity class.
              activity.getPreferences(Context.MODE_PRIVATE).edit {
                putBoolean("first_launch", false)
              }

              // Start the installation process
              val progressView =
                activity.layoutInflater.inflate(R.layout.dialog_progress_material, null)
              val progressText = progressView.findViewById<TextView>(R.id.progressText)
              progressView.findViewById<View>(R.id.progressIndicator)

              progressText.text = "Extracting wallpaper files..."

              // setCancelable(false) stops the user from dismissing the dialog while the install
              // runs.
              val progressDialog = MaterialAlertDialogBuilder(activity)
                .setView(progressView)
                .setCancelable(false)
                .create()

              progressDialog.show()

              // Runs on the main dispatcher, so the view changes after installWallpaper happen on
              // the UI thread; the progress dialog is dismissed on both paths.
              CoroutineScope(Dispatchers.Main).launch {
                try {
                  // If installWallpaper throws, the catch shows the exception message in a long
                  // toast and goes back to the welcome screen.
                  activity.installWallpaper(zipUri, folderUri)

                  // Dismiss progress dialog immediately
                  progressDialog.dismiss()

                  // Navigate directly to main screen
                  activity.binder.welcomeView.visibility = View.GONE
                  activity.binder.mainView.visibility = View.VISIBLE
                } catch (e: Exception) {
                  progressDialog.dismiss()
                  Toast.makeText(
                    activity,
                    "Installation failed: ${e.message}",
                    Toast.LENGTH_LONG
                  ).show()

                  // Reset to welcome screen
                  activity.binder.mainView.visibility = View.GONE
                  activity.binder.welcomeView.visibility = View.VISIBLE
                }
              }
            } else {
              Toast.makeText(activity, "Please select a Kustom directory.", Toast.LENGTH_SHORT)
                .show()
            }
          } else {
            Toast.makeText(activity, "Please select the ZIP file first.", Toast.LENGTH_SHORT)
              .show()
          }
        } else {
          Toast.makeText(
            activity,
            "No directory selected",
            Toast.LENGTH_SHORT
          ).show()
        }
      }
    }
  }
}
