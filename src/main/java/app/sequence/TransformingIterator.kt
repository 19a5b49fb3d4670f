/*
 * Maps lazily: the transformer runs once per next call and never in hasNext, which only asks the
 * source.
 */
package app.sequence

/** Applies the transformer of [sequence] to each element of its source as it is read. */
internal class TransformingIterator<T, R>(private val sequence: TransformingSequence<T, R>) : Iterator<R> {
    private val source = sequence.source.iterator()

    override fun hasNext(): Boolean = source.hasNext()

    override fun next(): R = sequence.transformer(source.next())
}
