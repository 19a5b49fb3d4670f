/*
 * Inclusive int range built on IntProgression and read through its first and last; the range is
 * empty when first exceeds last, as in EMPTY, which is 1..0.
 */
package app.range;

public final class IntRange extends IntProgression {
   public static final IntRange EMPTY = new IntRange(1, 0, 1);

   public IntRange(int first, int last, int step) {
      super(first, last, step);
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // All empty ranges equal each other whatever their bounds; otherwise both ends must
         // match, and step is not compared.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            IntProgression range = (IntRange)other;
            if (this.first != range.first) {
               return false;
            }

            if (this.last != range.last) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int hash;
      if (this.isEmpty()) {
         hash = -1;
      } else {
         // Every empty range hashes to -1, matching equals; for example, 2..5 hashes to 2*31+5 =
         // 67.
         hash = this.first * 31 + this.last;
      }

      return hash;
   }

   @Override
   public boolean isEmpty() {
      boolean empty;
      if (this.first > this.last) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   @Override
   public String toString() {
      return this.first + ".." + this.last;
   }
}
