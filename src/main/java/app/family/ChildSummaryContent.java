/*
 * Replays TimelineComposables.childSummary with a captured name, style, modifier and duration on
 * the composer passed as the first invoke argument.
 */
package app.family;

public final class ChildSummaryContent implements kotlin.jvm.functions.Function2 {
   public final String name;
   public final RingStyle style;
   public final androidx.compose.ui.Modifier modifier;
   public final long duration;
   public final int changed;
   public final int changed1;

   public ChildSummaryContent(final String name, final RingStyle style, final androidx.compose.ui.Modifier modifier, final long duration, final int changed, final int changed1) {
      this.name = name;
      this.style = style;
      this.modifier = modifier;
      this.duration = duration;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      y0.m_2 composer = (y0.m_2) a;
      int flags = y0.d_2.d0(this.changed | 1);
      // Only the first changed value has bit 0 set and goes through y0.d_2.d0. changed1 is passed
      // exactly as stored, as the last argument.
      TimelineComposables.childSummary(this.name, this.style, this.modifier, this.duration, composer, flags, this.changed1);
      return kotlin.Unit.INSTANCE;
   }
}
