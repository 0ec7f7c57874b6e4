/*
 * Replays one of two composables with a captured item list and style: kind 0 calls
 * TimelineComposables.sectionHeader, and any other kind calls TimelineComposables.timelineSection.
 * The composer is the first invoke argument, and bit 0 of changed is set before y0.d_2.d0 derives
 * the flags.
 */
package app.family;

import java.util.List;

public final class TimelineSectionContent implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final List items;
   public final RingStyle style;
   public final int changed;

   public TimelineSectionContent(final List items, final RingStyle style, final int changed, final int kind) {
      this.kind = kind;
      this.items = items;
      this.style = style;
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      int kind = this.kind;
      y0.m_2 composer = (y0.m_2) a;
      switch (kind) {
         case 0: {
            int flags = y0.d_2.d0(this.changed | 1);
            TimelineComposables.sectionHeader(this.items, this.style, composer, flags);
            return kotlin.Unit.INSTANCE;
         }
         default: {
            int flags = y0.d_2.d0(this.changed | 1);
            TimelineComposables.timelineSection(this.items, this.style, composer, flags);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
