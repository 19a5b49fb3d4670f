package app.sequence

/** Lazily keeps the elements that match [predicate]. */
fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): Sequence<T> =
    FilteringSequence(this, true, predicate)

/** Lazily applies [transform] to each element. */
fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> =
    TransformingSequence(this, transform)

/** Collects the elements into a list. */
fun <T> Sequence<T>.toList(): List<T> {
    // Empty and single-element results use read-only lists and skip allocating the mutable list.
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    if (!iterator.hasNext()) return listOf(first)
    // With two or more elements the result is a MutableList.
    val result = mutableListOf<T>()
    result.add(first)
    while (iterator.hasNext()) {
        result.add(iterator.next())
    }
    return result
}
