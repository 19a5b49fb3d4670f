/*
 * Creates folders and files inside a user-picked document tree for the entries of an archive.
 * createDirectories walks or builds the folder chain for an entry's path, and writeFile copies the
 * entry's bytes into a file in the folder it returns. The Context only serves to reach the
 * ContentResolver that opens each output stream.
 */
package app.installer;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the entries of a wallpaper archive into a folder tree that the user picked.
 */
public final class WallpaperInstaller {
   public final Context context;

   public WallpaperInstaller(Context context) {
      this.context = context;
   }

   /**
    * Returns the folder for path below dir, creating each level that is missing. An empty path is
    * dir itself.
    */
   public static DocumentFile createDirectories(WallpaperInstaller installer, DocumentFile dir, String path) throws IOException {
      // Java's split drops trailing empty strings, so "fonts/a/" gives "fonts" and "a"; a leading
      // or doubled slash gives an empty name, which is skipped.
      for (String name : path.split("/")) {
         if (name.isEmpty()) {
            continue;
         }

         DocumentFile child = dir.findFile(name);
         if (child == null) {
            child = dir.createDirectory(name);
         }

         // An existing entry that is a file rather than a folder also fails here instead of being
         // descended into.
         if (child == null || !child.isDirectory()) {
            throw new IOException("Cannot create folder " + name);
         }

         dir = child;
      }

      return dir;
   }

   /**
    * Writes the rest of in, the current archive entry, as the file name in dir, replacing a file of
    * that name. in stays open for the next entry.
    */
   public static void writeFile(WallpaperInstaller installer, InputStream in, DocumentFile dir, String name) throws IOException {
      DocumentFile old = dir.findFile(name);
      if (old != null) {
         old.delete();
      }

      DocumentFile file = dir.createFile("application/octet-stream", name);
      if (file == null) {
         throw new IOException("Cannot create file " + name);
      }

      // Only the output stream is closed by try-with-resources; the copy reads until in returns
      // -1, the end of the current entry.
      try (OutputStream out = installer.context.getContentResolver().openOutputStream(file.getUri())) {
         byte[] buffer = new byte[8192];
         for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
         }
      }
   }
}
