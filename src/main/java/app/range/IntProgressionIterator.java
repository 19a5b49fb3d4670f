/*
 * Iterator over an arithmetic progression of ints from first toward last by step. nextInt yields
 * primitive ints and next yields boxed ones. It stops after returning the value equal to last, so
 * last must be reachable from first in whole steps; for example, 1 to 7 by 3 gives 1, 4, 7.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
   public final int end;
   public boolean hasRemaining;
   public int next;
   public final int step;

   public IntProgressionIterator(int first, int last, int step) {
      this.step = step;
      this.end = last;
      boolean remaining = false;
      // Direction test: for example, first 5, last 1, step 1 is empty, so hasRemaining starts
      // false and next is set to last.
      if (step > 0 ? first <= last : first >= last) {
         remaining = true;
      }

      this.hasRemaining = remaining;
      this.next = remaining ? first : last;
   }

   public final int nextInt() {
      int value = this.next;
      // The end value is returned once while hasRemaining is cleared; a later call finds it
      // cleared and throws.
      if (value == this.end) {
         if (this.hasRemaining) {
            this.hasRemaining = false;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.next = this.step + value;
      }

      return value;
   }

   @Override
   public final boolean hasNext() {
      return this.hasRemaining;
   }

   @Override
   public final Object next() {
      return nextInt();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
