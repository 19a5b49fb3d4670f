/*
 * Checks IntRange iteration, the trimming of last, equality of empty ranges and the "first..last"
 * text.
 */
package app.range

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class IntRangeTest {
  /**
   * IntProgression implements the raw Iterable, so it is cast before toList.
   */
  private fun IntProgression.values() = (this as Iterable<*>).toList()

  @Test fun iteratesFirstToLastEmptiesAreAlikeAndPrints() {
    assertEquals(listOf(2, 3, 4, 5), IntRange(2, 5, 1).values())
    assertEquals(listOf(1, 3, 5), IntRange(1, 6, 2).values())
    assertEquals(emptyList<Int>(), IntRange(5, 1, 1).values())
    // Any empty range equals EMPTY and shares its hash, whatever its bounds.
    assertEquals(IntRange.EMPTY, IntRange(5, 1, 1))
    assertEquals(IntRange.EMPTY.hashCode(), IntRange(9, 3, 1).hashCode())
    assertNotEquals(IntRange(1, 2, 1), IntRange(1, 3, 1))
    assertEquals("2..5", IntRange(2, 5, 1).toString())
  }
}
