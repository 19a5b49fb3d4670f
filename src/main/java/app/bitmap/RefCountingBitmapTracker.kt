/*
 * Keeps a counter for each bitmap in a sparse array of weak references, keyed by identity hash
 * code. add registers a bitmap and may pin it as immutable, remove raises its count, and contains
 * lowers it. When a mutable entry's count drops to zero or below, contains drops the entry, evicts
 * the bitmap from weakCache and posts it to the listener pool on the main thread. All three public
 * methods are synchronized on the tracker and end by calling purgeCollectedEntries.
 */
package app.bitmap

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.collection.SparseArrayCompat
import java.lang.ref.WeakReference

internal class RefCountingBitmapTracker(
        private val weakCache: WeakBitmapCache,
        private val listener: BitmapPool?
) : BitmapTracker {
    private companion object {
        const val MAX_SIZE = 50

        val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Keys are identity hash codes, which can collide, so findEntry confirms that the weak
     * reference still points at the same bitmap.
     */
    private val entries = SparseArrayCompat<BitmapRef>()
    private var operationCount = 0

    @Synchronized
    override fun contains(bitmap: Bitmap): Boolean {
        val id = System.identityHashCode(bitmap)
        val entry = findEntry(bitmap, id)

        if (entry != null) {
            entry.count--

            val result = entry.count <= 0 && entry.mutable
            // Only a mutable entry whose count has dropped to zero or below is marked deleted and
            // removed from weakCache.
            if (result) {
                // Mark the slot for this id as deleted
                entries.remove(id)

                weakCache.remove(bitmap)

                // listener.put runs later on the main looper, not inside this call.
                mainHandler.post {
                    listener?.put(bitmap)
                }
            }

            purgeCollectedEntries()

            return result
        }

        return false
    }

    @Synchronized
    override fun add(bitmap: Bitmap, mutable: Boolean) {
        val id = System.identityHashCode(bitmap)
        if (mutable) {
            if (findEntry(bitmap, id) == null) {
                entries.put(id, BitmapRef(WeakReference(bitmap), true))
            }
        } else {
            val entry = findEntry(bitmap, id) ?: BitmapRef(WeakReference(bitmap), false).also {
                entries.put(id, it)
            }
            // An immutable add also pins an existing mutable entry as immutable, so contains will
            // never release it.
            entry.mutable = false
        }

        purgeCollectedEntries()
    }

    @Synchronized
    override fun remove(bitmap: Bitmap) {
        val id = System.identityHashCode(bitmap)

        val entry = findEntry(bitmap, id) ?: BitmapRef(WeakReference(bitmap), false).also {
            entries.put(id, it)
        }
        entry.count++

        purgeCollectedEntries()
    }

    private fun purgeCollectedEntries() {
        // The counter is compared before it is incremented and is never reset, so the first 50
        // calls skip the scan and every later call runs it.
        if (operationCount++ >= MAX_SIZE) {

            // Collect the indices of entries whose bitmap was garbage collected
            val list = mutableListOf<Int>()
            val size = entries.size()
            for (index in 0 until size) {
                val ref = entries.valueAt(index)
                if (ref.ref.get() == null) {
                    list += index
                }
            }
            list.forEach {
                entries.removeAt(it)
            }
        }
    }

    private fun findEntry(bitmap: Bitmap, id: Int): BitmapRef? {
        val entry = entries.get(id)
        if (entry != null && entry.ref.get() === bitmap) {
            return entry
        }
        return null
    }
}
