/*
 * Holds a source and transformer; each iterator() call creates a fresh TransformingIterator.
 */
package app.sequence

internal class TransformingSequence<T, R>(
    val source: Sequence<T>,
    val transformer: (T) -> R,
) : Sequence<R> {
    override fun iterator(): Iterator<R> = TransformingIterator(this)
}
