/*
 * Pairs a starting hour with a flag saying whether the range is shown.
 */
package app.family;

public final class DayRange {
   public final int startHour;
   public final boolean visible;

   public DayRange(final int startHour, final boolean visible) {
      this.startHour = startHour;
      this.visible = visible;
   }
}
