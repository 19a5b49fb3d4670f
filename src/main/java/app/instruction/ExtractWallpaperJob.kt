/*
 * Unpacks a zip archive read from a content URI into a document tree through the Storage Access
 * Framework, then reports the result on the main thread. Each entry whose path contains a ".."
 * segment is skipped. Directory entries are created with WallpaperInstaller.createDirectories. For
 * a file entry, its parent folders are created first and writeFile then copies the current entry's
 * bytes out of the open ZipInputStream.
 */
package app.instruction

import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.installer.WallpaperInstaller
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unpacks the zip archive at [zipUri] into the document tree at [treeUri] and then reports
 * success or failure on the main thread.
 */
internal class ExtractWallpaperJob(
    private val installer: WallpaperInstaller,
    private val treeUri: Uri,
    private val zipUri: Uri
) {
    /**
     * Failures are caught here, logged and reported through ExtractErrorCoroutine on Main, then
     * rethrown so that the caller shows its failure dialog.
     */
    suspend operator fun invoke() {
        val ctx = installer.context
        try {
            // Entry paths are resolved against the tree's root document, built from the tree's own
            // document id.
            val dir = DocumentFile.fromTreeUri(
                ctx,
                DocumentsContract.buildDocumentUriUsingTree(
                    treeUri,
                    DocumentsContract.getTreeDocumentId(treeUri)
                )
            )
            // If no stream is returned, nothing is extracted and the success report below still
            // runs.
            ctx.contentResolver.openInputStream(zipUri)?.use { stream ->
                ZipInputStream(stream).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val name = entry.name
                        // Both '/' and '\\' split segments, so "a\\..\\b.png" is skipped too; the
                        // entry must be advanced before continue or the loop never ends.
                        if (!staysInsideTree(name)) {
                            entry = zip.nextEntry
                            continue
                        }
                        // "img/bg/a.png" yields parent "img/bg" and file "a.png"; a bare "a.png"
                        // yields parent "" and name "a.png".
                        if (entry.isDirectory) WallpaperInstaller.createDirectories(installer, dir, name)
                        else WallpaperInstaller.writeFile(
                            installer, zip,
                            WallpaperInstaller.createDirectories(installer, dir, name.substringBeforeLast('/', "")),
                            name.substringAfterLast('/', name)
                        )
                        entry = zip.nextEntry
                    }
                }
            }
            withContext(Dispatchers.Main) { ExtractSuccessCoroutine(installer, null).invoke(this, null) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { ExtractErrorCoroutine(installer, e, null).invoke(this, null) }
            // Rethrown after the error report so the caller's own catch runs as well.
            throw e
        }
    }

    private fun staysInsideTree(name: String): Boolean =
        name.split('/', '\\').none { it == ".." }
}
