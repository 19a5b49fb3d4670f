package app.bitmap

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import q.k_2
import y2.y_2

/**
 * Tracks bitmaps by identity through weak references, so tracking never keeps a bitmap alive. Each
 * entry's count goes up on remove and down on contains.
 */
internal class RefCountingBitmapTracker(
        private val bitmapPool: y_2,
        private val listener: BitmapPool?
) : BitmapTracker {
    private companion object {
        const val MAX_SIZE = 50

        val mainHandler = Handler(Looper.getMainLooper())
    }

    private val entries = k_2<BitmapRef>()
    private var operationCount = 0

    @Synchronized
    override fun contains(bitmap: Bitmap): Boolean {
        // Identity hash codes can collide, so findEntry only returns an entry whose reference
        // still points at this exact bitmap.
        val id = System.identityHashCode(bitmap)
        val entry = findEntry(bitmap, id)

        if (entry != null) {
            entry.count--

            val result = entry.count <= 0 && entry.mutable
            // Only a mutable entry whose count has dropped to zero or below is marked deleted and
            // handed to bitmapPool.
            if (result) {
                // Mark the slot for this id as deleted
                val keys = entries.j
                val index = r.a_2.a(entries.l, id, keys)
                if (index >= 0) {
                    val values = entries.k
                    val deleted = q.i_2.b
                    if (values[index] !== deleted) {
                        values[index] = deleted
                        entries.i = true
                    }
                }

                bitmapPool.d(bitmap)

                // The listener runs later on the main thread, after this method has returned and
                // released the lock.
                mainHandler.post {
                    listener?.onBitmapRemoved(bitmap)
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
                entries.e(id, BitmapRef(WeakReference(bitmap), true))
            }
        } else {
            // An immutable add forces mutable to false, even on an existing entry. A later mutable
            // add never sets it back.
            val entry = findEntry(bitmap, id) ?: BitmapRef(WeakReference(bitmap), false).also {
                entries.e(id, it)
            }
            entry.mutable = false
        }

        purgeCollectedEntries()
    }

    @Synchronized
    override fun remove(bitmap: Bitmap) {
        val id = System.identityHashCode(bitmap)

        val entry = findEntry(bitmap, id) ?: BitmapRef(WeakReference(bitmap), false).also {
            entries.e(id, it)
        }
        // remove on an unknown bitmap first creates an immutable entry, so contains can never
        // return true for that bitmap.
        entry.count++

        purgeCollectedEntries()
    }

    private fun purgeCollectedEntries() {
        // operationCount is never reset. The first 50 calls skip the scan, and every call after
        // that scans all entries.
        if (operationCount++ >= MAX_SIZE) {

            // Collect the indices of entries whose bitmap was garbage collected
            val list = mutableListOf<Int>()
            val size = entries.f()
            for (index in 0 until size) {
                val ref = entries.h(index)
                // A null reference means the bitmap was garbage collected, so its entry can go.
                if (ref.ref.get() == null) {
                    list += index
                }
            }
            list.forEach {
                val values = entries.k
                val deleted = q.i_2.b
                if (values[it] !== deleted) {
                    values[it] = deleted
                    entries.i = true
                }
            }
        }
    }

    private fun findEntry(bitmap: Bitmap, id: Int): BitmapRef? {
        val entry = entries.d(id)
        if (entry != null && entry.ref.get() === bitmap) {
            return entry
        }
        return null
    }
}
