/*
 * Holds a source, predicate and sendWhen flag; each iterator() call creates a fresh
 * FilteringIterator.
 */
package app.sequence

internal class FilteringSequence<T>(
    val source: Sequence<T>,
    val sendWhen: Boolean,
    val predicate: (T) -> Boolean,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
