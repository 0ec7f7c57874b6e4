/*
 * Value object pairing an hour with an x position; equality, hashing and text are all built from
 * both fields.
 */
package app.family;

public final class HourTick {
   public final int hour;
   public final double x;

   public HourTick(final int hour, final double x) {
      this.hour = hour;
      this.x = x;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HourTick)) {
         return false;
      } else {
         HourTick var2 = (HourTick) other;
         if (this.hour != var2.hour) {
            return false;
         } else {
            // Double.compare is used rather than ==, so two NaN x values count as equal and 0.0
            // differs from -0.0. This keeps equals consistent with Double.hashCode.
            return Double.compare(this.x, var2.x) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      int var1 = Integer.hashCode(this.hour) * 31;
      return Double.hashCode(this.x) + var1;
   }

   @Override
   public final String toString() {
      return "HourTick(hour=" + this.hour + ", x=" + this.x + ')';
   }
}
