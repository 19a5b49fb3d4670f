/*
 * Runs the archive extraction off the main thread and then, on the coroutine's original
 * dispatcher, replaces the progress dialog with a result dialog. Errors raised by the extraction
 * are reported inside it first and then rethrown, so they land in this catch. Both branches
 * dismiss the progress dialog before building the new one.
 */
package app.instruction

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.installer.WallpaperInstaller
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.liquidglass.klwp.MainActivity
import com.liquidglass.klwp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Extracts the wallpaper archive on the IO dispatcher, then closes the progress dialog
 * and shows the result in a dialog.
 */
internal class InstallWallpaperJob(
    private val installer: WallpaperInstaller,
    private val zipUri: Uri,
    private val treeUri: Uri,
    private val progressDialog: AlertDialog,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        try {
            // When withContext returns, execution is back on the caller's dispatcher, where the
            // dismiss and dialog calls run.
            withContext(Dispatchers.IO) {
                ExtractWallpaperJob(installer, treeUri, zipUri).invoke()
            }
            progressDialog.dismiss()
            MaterialAlertDialogBuilder(activity)
                .setTitle("Installation Complete")
                .setMessage("The wallpaper has been successfully installed! You can now open KLWP to apply your new wallpaper.")
                .setPositiveButton("Great!", DismissClickListener(0))
                .setIcon(R.drawable.ic_check_circle)
                .create().show()
        } catch (e: Exception) {
            progressDialog.dismiss()
            MaterialAlertDialogBuilder(activity)
                .setTitle("Installation Failed")
                .setMessage("Error: " + e.message)
                .setPositiveButton("OK", DismissClickListener(0))
                .create().show()
        }
    }
}
