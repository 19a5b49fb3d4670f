/*
 * Hosts the welcome and main screens and drives a wallpaper install from a paged instructions
 * dialog. Its page action handlers and the two ZipPickerCallback instances are given this
 * activity. Picking an archive stores zipUri, and picking a folder after that ends in an install.
 * installWallpaper runs InstallWallpaperJob in a main-thread coroutine behind a progress dialog
 * that cannot be cancelled.
 */
package com.liquidglass.klwp

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.installer.WallpaperInstaller
import app.instruction.ActionClickHandler
import app.instruction.InstallWallpaperJob
import app.instruction.InstructionPagesAdapter
import app.instruction.PageChangeListener
import app.instruction.ZipPickerCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The start: shows the instructions on the first launch and installs the picked wallpaper archive
 * into the picked folder.
 */
class MainActivity : AppCompatActivity() {

  /** The two screens of activity_main. */
  class Binder(val welcomeView: View, val mainView: View)

  lateinit var binder: Binder
  /**
   * Stays null until showInstructions first runs, so it is still null after a later launch.
   */
  var instructionsDialog: AlertDialog? = null
  /**
   * Filled in once an archive is picked; a folder pick made while it is still null only prompts
   * for the archive.
   */
  var zipUri: Uri? = null

  /**
   * Registered as field initializers because AndroidX requires launchers to be registered before
   * the activity starts; the number tells the shared callback class which pick it answers.
   */
  val selectZipFileLauncher = registerForActivityResult(StartActivityForResult(), ZipPickerCallback(this, 0))
  val selectKustomDirLauncher = registerForActivityResult(StartActivityForResult(), ZipPickerCallback(this, 1))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    binder = Binder(findViewById(R.id.welcomeView), findViewById(R.id.mainView))
    findViewById<View>(R.id.button_action).setOnClickListener { showInstructions() }
    // The preference defaults to true, so a fresh install shows the instructions; a successful
    // install stores false.
    if (getPreferences(Context.MODE_PRIVATE).getBoolean("first_launch", true)) {
      showInstructions()
    } else {
      binder.welcomeView.visibility = View.GONE
      binder.mainView.visibility = View.VISIBLE
    }
  }

  private fun showInstructions() {
    val view = layoutInflater.inflate(R.layout.dialog_instructions, null)
    val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
    val backButton = view.findViewById<MaterialButton>(R.id.btnPrevious)
    val nextButton = view.findViewById<MaterialButton>(R.id.btnNext)
    // Handlers 0, 1 and 2 are the three pages' actions: open the download link, pick the archive,
    // close the dialog.
    val pages = InstructionPagesAdapter(
      ActionClickHandler(this, 0),
      ActionClickHandler(this, 1),
      ActionClickHandler(this, 2)
    )
    viewPager.adapter = pages
    viewPager.registerOnPageChangeCallback(
      PageChangeListener(backButton, nextButton, pages, view.findViewById(R.id.pageIndicator), this)
    )
    // There is no bounds check here; the page listener hides back on the first page and next on
    // the last.
    backButton.setOnClickListener { viewPager.currentItem-- }
    nextButton.setOnClickListener { viewPager.currentItem++ }
    instructionsDialog = MaterialAlertDialogBuilder(this).setView(view).show()
  }

  /** Shows its own progress dialog and unpacks the archive at [zipUri] into the tree at [treeUri]. */
  fun installWallpaper(zipUri: Uri, treeUri: Uri) {
    val progressView = layoutInflater.inflate(R.layout.dialog_progress_material, null)
    progressView.findViewById<TextView>(R.id.progressText).text = "Installing wallpaper..."
    val progressDialog = MaterialAlertDialogBuilder(this).setView(progressView).setCancelable(false).show()
    // The coroutine starts on the main thread, and this method returns at once without keeping the
    // job or the dialog.
    CoroutineScope(Dispatchers.Main).launch {
      InstallWallpaperJob(WallpaperInstaller(this@MainActivity), zipUri, treeUri, progressDialog, this@MainActivity)()
    }
  }
}
