/*
 * Describes an arithmetic run of ints and hands out an IntProgressionIterator over it; the
 * constructor trims last so iteration can stop on an exact match.
 */
package app.range;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * The ints from first towards last by step. last is moved back to the last value that first plus
 * whole steps reaches, so the iterator, which stops on last exactly, always ends.
 */
public class IntProgression implements Iterable, KMappedMarker {
   public final int first;
   public final int last;
   public final int step;

   public IntProgression(int first, int last, int step) {
      this.first = first;
      this.step = step;
      // Example: first 1, last 6, step 2 gives floorMod(5, 2) = 1, so last becomes 5 and the
      // values are 1, 3, 5; doing the subtraction in long keeps last - first from overflowing int.
      if (step > 0 && first < last) {
         this.last = (int)(last - Math.floorMod((long)last - first, (long)step));
      } else if (step < 0 && first > last) {
         this.last = (int)(last + Math.floorMod((long)first - last, -(long)step));
      } else {
         this.last = last;
      }
   }

   public boolean isEmpty() {
      return this.step > 0 ? this.first > this.last : this.first < this.last;
   }

   @Override
   public Iterator iterator() {
      return new IntProgressionIterator(this.first, this.last, this.step);
   }
}
