/*
 * Captures the twelve inputs of TimelineComposables.childTimeline plus two changed words, and
 * replays the call on the composer passed as the first invoke argument. The inputs are the child
 * record, index, date, compact flag, layout data, zones, user name, style and two callbacks.
 * Nothing is computed from them; the second invoke argument is ignored.
 */
package app.family;

import com.welleren.data.api.FamilyChildDto;

import java.time.LocalDate;
import java.time.ZoneId;

public final class ChildTimelineContent implements kotlin.jvm.functions.Function2 {
   public final FamilyChildDto child;
   public final int index;
   public final LocalDate date;
   public final boolean compact;
   public final TrackLayout layout;
   public final LayoutOpts opts;
   public final ZoneId zone;
   public final String userName;
   public final RingStyle style;
   public final kotlin.jvm.functions.Function0 onToggle;
   /**
    * zoneOverride is a second ZoneId stored beside zone. Both are forwarded as given, and no
    * choice between them is made here.
    */
   public final ZoneId zoneOverride;
   public final kotlin.jvm.functions.Function0 onAction;
   public final int changed;
   public final int changed1;

   public ChildTimelineContent(final FamilyChildDto child, final int index, final LocalDate date, final boolean compact, final TrackLayout layout, final LayoutOpts opts, final ZoneId zone, final String userName, final RingStyle style, final kotlin.jvm.functions.Function0 onToggle, final ZoneId zoneOverride, final kotlin.jvm.functions.Function0 onAction, final int changed, final int changed1) {
      this.child = child;
      this.index = index;
      this.date = date;
      this.compact = compact;
      this.layout = layout;
      this.opts = opts;
      this.zone = zone;
      this.userName = userName;
      this.style = style;
      this.onToggle = onToggle;
      this.zoneOverride = zoneOverride;
      this.onAction = onAction;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      y0.m_2 composer = (y0.m_2) a;
      // The two changed words are handled differently. The first has bit 0 set before y0.d_2.d0;
      // the second goes through y0.d_2.d0 as stored. Each result is passed as its own argument.
      int flags = y0.d_2.d0(this.changed | 1);
      int flags1 = y0.d_2.d0(this.changed1);
      TimelineComposables.childTimeline(this.child, this.index, this.date, this.compact, this.layout, this.opts, this.zone, this.userName, this.style, this.onToggle, this.zoneOverride, this.onAction, composer, flags, flags1);
      return kotlin.Unit.INSTANCE;
   }
}
