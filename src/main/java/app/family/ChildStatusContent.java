/*
 * Replays TimelineComposables.childStatus with the captured child, showDetails flag and style on
 * the composer received as the first invoke argument. Both branches of the kind switch make the
 * same call, so kind 0 and every other kind draw the same status.
 */
package app.family;

import com.welleren.data.api.FamilyChildDto;

public final class ChildStatusContent implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final FamilyChildDto child;
   public final boolean showDetails;
   public final RingStyle style;
   public final int changed;

   public ChildStatusContent(final FamilyChildDto child, final boolean showDetails, final RingStyle style, final int changed, final int kind) {
      this.kind = kind;
      this.child = child;
      this.showDetails = showDetails;
      this.style = style;
      this.changed = changed;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      int kind = this.kind;
      y0.m_2 composer = (y0.m_2) a;
      switch (kind) {
         case 0: {
            // As in the other content holders here, bit 0 of changed is set before y0.d_2.d0
            // derives the flags.
            int flags = y0.d_2.d0(this.changed | 1);
            TimelineComposables.childStatus(this.child, this.showDetails, this.style, composer, flags);
            return kotlin.Unit.INSTANCE;
         }
         default: {
            int flags = y0.d_2.d0(this.changed | 1);
            TimelineComposables.childStatus(this.child, this.showDetails, this.style, composer, flags);
            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
