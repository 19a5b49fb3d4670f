/*
 * Shows that filter and map evaluate nothing until iterated, and then read only as far as needed.
 */
package app.sequence

import org.junit.Assert.assertEquals
import org.junit.Test

class SequencesTest {
  @Test fun filterAndMapRunLazilyAndToListCollects() {
    val seen = mutableListOf<Int>()
    val tens = sequenceOf(1, 2, 3, 4, 5).filter { seen += it; it % 2 == 1 }.map { it * 10 }
    assertEquals(emptyList<Int>(), seen)
    val iterator = tens.iterator()
    assertEquals(10, iterator.next())
    // Producing 10 reads just the first element, 1.
    assertEquals(listOf(1), seen)
    assertEquals(listOf(10, 30, 50), tens.toList())
    assertEquals(emptyList<Int>(), sequenceOf(2, 4).filter { it > 5 }.toList())
  }
}
