/*
 * Drives MainActivity end to end: the instructions pager, each page's action, both document
 * pickers and the install result. FolderDocumentsProvider serves a temporary folder, so document
 * and tree URIs built from file paths reach real files. Picker results are fed back through the
 * shadow activity, and install polls until a dialog titled Installation appears. The tests then
 * check the files in the tree, toasts, preferences and views.
 */
package com.liquidglass.klwp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.FolderDocumentsProvider

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * A new temporary folder for each test holds the archives and the tree root.
   */
  @get:Rule val temp = TemporaryFolder()
  private lateinit var tree: File

  @Before fun registerStorage() {
    // Registered before each test so that URIs under FolderDocumentsProvider.AUTHORITY resolve
    // through it.
    Robolectric.setupContentProvider(FolderDocumentsProvider::class.java, FolderDocumentsProvider.AUTHORITY)
    tree = temp.newFolder("tree")
  }

  /**
   * setup() takes the activity through create, start and resume, so onCreate's first-launch branch
   * has already run.
   */
  private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  /** Runs the main thread's work, and the frames of half a second of animation. */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

  /**
   * The pager is looked up inside the instructions dialog, so that dialog must have been shown.
   */
  private fun pager(activity: MainActivity): ViewPager2 =
    activity.instructionsDialog!!.findViewById(R.id.viewPager)!!

  /** Clicks the action button of the instruction page at [position]. */
  private fun clickAction(activity: MainActivity, position: Int) {
    val viewPager = pager(activity)
    // Jumps without smooth scrolling, then idles so the page's view holder is bound.
    viewPager.setCurrentItem(position, false)
    idle()
    // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
    val pages = viewPager.getChildAt(0) as RecyclerView
    pages.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.actionButton).performClick()
    idle()
  }

  /**
   * Uses the file's path as the document id.
   */
  private fun documentUri(file: File) = DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, file.path)

  private fun treeUri() = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, tree.path)

  /**
   * A null text writes an entry with no data, as used for directory entries such as "img/".
   */
  private fun zip(vararg entries: Pair<String, String?>): File {
    val file = temp.newFile()
    ZipOutputStream(file.outputStream()).use { out ->
      for ((name, text) in entries) {
        out.putNextEntry(ZipEntry(name))
        if (text != null) out.write(text.toByteArray())
        out.closeEntry()
      }
    }
    return file
  }

  /** Answers the picker that the activity opened last with [resultCode] and [data]. */
  private fun answer(activity: MainActivity, resultCode: Int, data: Uri?) {
    val shadow = shadowOf(activity)
    // Reading nextStartedActivityForResult takes the intent the last launcher started, so the
    // result reaches that launcher's callback; a null data Uri stands for an empty pick.
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, resultCode, Intent().setData(data))
    idle()
  }

  /** Picks [zip] and then the tree through page 2's action, and waits for the install's dialog. */
  private fun install(activity: MainActivity, zip: File): Dialog {
    // Position 1 is the second page, whose action opens the archive picker; the two answers then
    // supply the archive and the tree.
    clickAction(activity, 1)
    answer(activity, Activity.RESULT_OK, documentUri(zip))
    answer(activity, Activity.RESULT_OK, treeUri())
    // Polls by wall clock for up to 10 s and sleeps between passes, giving work done off the main
    // looper time to post the result dialog.
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
      idle()
      val dialog = ShadowDialog.getLatestDialog()
      // Both result titles begin with Installation, which tells them apart from the progress
      // dialog.
      if (dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.startsWith("Installation") == true) return dialog
      Thread.sleep(10)
    }
    throw AssertionError("no result dialog")
  }

  private fun title(dialog: Dialog) = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

  /**
   * No preference is stored yet, so this start counts as a first launch.
   */
  @Test fun firstLaunchShowsWelcomeAndInstructionsThatPage() {
    val activity = start()
    idle()
    assertEquals(View.VISIBLE, activity.binder.welcomeView.visibility)
    assertTrue(activity.instructionsDialog!!.isShowing)
    val dialog = activity.instructionsDialog!!
    val back = dialog.findViewById<View>(R.id.btnPrevious)!!
    val next = dialog.findViewById<View>(R.id.btnNext)!!
    val progress = dialog.findViewById<ProgressBar>(R.id.pageIndicator)!!
    assertEquals(3, pager(activity).adapter!!.itemCount)
    assertEquals(View.INVISIBLE, back.visibility)
    // The indicator reads 33, 66 and 100 on the three pages, which is (page + 1) * 100 / 3 in
    // integer math.
    assertEquals(33, progress.progress)
    next.performClick()
    idle()
    assertEquals(1, pager(activity).currentItem)
    assertEquals(View.VISIBLE, back.visibility)
    assertEquals(66, progress.progress)
    back.performClick()
    idle()
    assertEquals(0, pager(activity).currentItem)
    assertEquals(View.INVISIBLE, back.visibility)
    next.performClick()
    idle()
    next.performClick()
    idle()
    assertEquals(2, pager(activity).currentItem)
    assertEquals(View.INVISIBLE, next.visibility)
    assertEquals(100, progress.progress)
  }

  @Test fun laterLaunchShowsMainView() {
    // getPreferences uses a file named after the activity's class, so committing false under
    // MainActivity before start makes onCreate take the later-launch branch.
    RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
      .edit().putBoolean("first_launch", false).commit()
    val activity = start()
    assertEquals(View.VISIBLE, activity.binder.mainView.visibility)
    assertEquals(View.GONE, activity.binder.welcomeView.visibility)
    // showInstructions never ran, so no dialog was created.
    assertNull(activity.instructionsDialog)
  }

  @Test fun downloadActionOpensTheLinkAndSaysWhatNext() {
    val activity = start()
    clickAction(activity, 0)
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("https", intent.data!!.scheme)
    assertEquals("Download the ZIP file, then come back to select it", ShadowToast.getTextOfLatestToast())
  }

  @Test fun extractActionPicksTheZipThenOpensTheFolderPicker() {
    val activity = start()
    val zipUri = documentUri(zip("a.txt" to "a"))
    clickAction(activity, 1)
    val pick = shadowOf(activity).nextStartedActivityForResult.intent
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
    assertEquals("application/zip", pick.type)
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(zipUri))
    idle()
    assertEquals(zipUri, activity.zipUri)
    assertEquals("ZIP file selected. Now select Kustom directory.", ShadowToast.getTextOfLatestToast())
    val chooser = shadowOf(activity).nextStartedActivityForResult.intent
    // The folder picker arrives wrapped in a chooser, so the tree intent sits in EXTRA_INTENT.
    assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
  }

  @Test fun folderPickInstallsEveryEntryIntoTheTree() {
    val activity = start()
    // A file already in the tree shows that an entry of the same name replaces it.
    File(tree, "top.txt").writeText("old")
    val dialog = install(activity, zip(
      "img/" to null, "img/bg.png" to "png", "fonts/a/b.ttf" to "font", "top.txt" to "new",
      "../escape.txt" to "x", "img/../../escape2.txt" to "x"
    ))
    assertEquals("Installation Complete", title(dialog))
    assertEquals("Files extracted successfully to Kustom directory!", ShadowToast.getTextOfLatestToast())
    assertEquals("png", File(tree, "img/bg.png").readText())
    assertEquals("font", File(tree, "fonts/a/b.ttf").readText())
    assertEquals("new", File(tree, "top.txt").readText())
    // Exactly three names sit at the top of the tree, so the climbing entries left nothing inside
    // it either.
    assertArrayEquals(arrayOf("fonts", "img", "top.txt"), tree.list()!!.sortedArray())
    assertFalse(File(tree.parentFile, "escape.txt").exists())
    // A successful install dismisses the instructions, stores first_launch as false, shows the
    // main view and keeps a persisted permission on the tree.
    assertFalse(activity.instructionsDialog!!.isShowing)
    assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("first_launch", true))
    assertEquals(View.VISIBLE, activity.binder.mainView.visibility)
    assertEquals(treeUri(), activity.contentResolver.persistedUriPermissions.single().uri)
  }

  @Test fun aBrokenZipEndsInTheErrorReport() {
    val whole = zip("a.txt" to "a".repeat(5000)).readBytes()
    // Keeping only the first 60 bytes of an archive with 5000 bytes of content cuts it short, so
    // the install fails partway through reading it.
    val broken = temp.newFile().apply { writeBytes(whole.copyOf(60)) }
    assertEquals("Installation Failed", title(install(start(), broken)))
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error extracting files: "))
  }

  /**
   * Each picker result that cannot lead to an install only shows a toast, leaving the dialog open
   * and the tree empty.
   */
  @Test fun cancelledOrIncompletePicksOnlyToast() {
    val activity = start()
    clickAction(activity, 1)
    answer(activity, Activity.RESULT_CANCELED, null)
    assertEquals("No ZIP file selected", ShadowToast.getTextOfLatestToast())
    // Launching the folder picker directly reaches its callback while zipUri is still null.
    activity.selectKustomDirLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    answer(activity, Activity.RESULT_OK, treeUri())
    assertEquals("Please select the ZIP file first.", ShadowToast.getTextOfLatestToast())
    // Setting zipUri directly isolates the checks on the folder result.
    activity.zipUri = documentUri(zip("a.txt" to "a"))
    activity.selectKustomDirLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    answer(activity, Activity.RESULT_OK, null)
    assertEquals("Please select a Kustom directory.", ShadowToast.getTextOfLatestToast())
    activity.selectKustomDirLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    answer(activity, Activity.RESULT_CANCELED, null)
    assertEquals("No directory selected", ShadowToast.getTextOfLatestToast())
    assertTrue(activity.instructionsDialog!!.isShowing)
    assertEquals(0, tree.list()!!.size)
  }

  @Test fun closeActionDismissesAndTheWelcomeButtonShowsAgain() {
    val activity = start()
    clickAction(activity, 2)
    assertFalse(activity.instructionsDialog!!.isShowing)
    // A handler code outside 0 to 2 does nothing and returns null.
    assertNull(app.instruction.ActionClickHandler(activity, 7).invoke())
    // The welcome screen's button reopens the instructions.
    activity.findViewById<View>(R.id.button_action).performClick()
    assertTrue(activity.instructionsDialog!!.isShowing)
  }
}
