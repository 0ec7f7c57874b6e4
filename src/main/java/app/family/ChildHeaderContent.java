/*
 * Captures every argument of TimelineComposables.childHeader and replays that call when invoked,
 * so the header can be drawn again later with the same inputs. The first invoke argument is cast
 * to y0.m_2 and used as the composer; the second is not read.
 */
package app.family;

public final class ChildHeaderContent implements kotlin.jvm.functions.Function2 {
   public final String name;
   public final String subtitle;
   public final Integer userId;
   public final boolean highlighted;
   public final boolean enabled;
   public final boolean expanded;
   public final G0.c_2 content;
   public final RingStyle style;
   public final kotlin.jvm.functions.Function0 onClick;
   public final androidx.compose.ui.Modifier modifier;
   public final int changed;

   public ChildHeaderContent(final String name, final String subtitle, final Integer userId, final boolean highlighted, final boolean enabled, final boolean expanded, final G0.c_2 content, final RingStyle style, final kotlin.jvm.functions.Function0 onClick, final androidx.compose.ui.Modifier modifier, final int changed) {
      this.name = name;
      this.subtitle = subtitle;
      this.userId = userId;
      this.highlighted = highlighted;
      this.enabled = enabled;
      this.expanded = expanded;
      this.content = content;
      this.style = style;
      this.onClick = onClick;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      y0.m_2 composer = (y0.m_2) a;
      // Bit 0 of the stored changed value is set before y0.d_2.d0 derives the flags passed on. For
      // example, a stored 6 becomes 7 before that call, and a stored 7 stays 7.
      int flags = y0.d_2.d0(this.changed | 1);
      TimelineComposables.childHeader(this.name, this.subtitle, this.userId, this.highlighted, this.enabled, this.expanded, this.content, this.style, this.onClick, this.modifier, composer, flags);
      return kotlin.Unit.INSTANCE;
   }
}
