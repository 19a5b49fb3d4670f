/*
 * Filters lazily: hasNext reads ahead until an element matches or the source ends and caches it,
 * and next hands it over and clears ready so the following call reads further.
 */
package app.sequence

/**
 * Walks the source of [sequence] and yields the elements whose predicate result equals sendWhen,
 * looking ahead one element at most.
 */
internal class FilteringIterator<T>(private val sequence: FilteringSequence<T>) : Iterator<T> {
    private val source = sequence.source.iterator()
    private var ready = false
    private var nextItem: T? = null

    override fun hasNext(): Boolean {
        while (!ready && source.hasNext()) {
            val item = source.next()
            if (sequence.predicate(item) == sequence.sendWhen) {
                nextItem = item
                ready = true
            }
        }
        return ready
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        ready = false
        // The cast is needed because nextItem is declared nullable; when T itself is nullable, a
        // null element still passes through.
        @Suppress("UNCHECKED_CAST")
        return nextItem as T
    }
}
