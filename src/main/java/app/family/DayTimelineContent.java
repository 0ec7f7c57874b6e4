/*
 * Captures the full argument list of TimelineComposables.dayTimeline and replays that call on the
 * composer passed as the first invoke argument. The list covers screen state, the current instant,
 * zone, child timelines, selection and navigation callbacks, content lambdas and two changed
 * words. Nothing is computed from these values; they are forwarded in constructor order. A new
 * parameter therefore has to be added at the same position in the fields, the constructor and the
 * call.
 */
package app.family;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

public final class DayTimelineContent implements kotlin.jvm.functions.Function2 {
   public final ParentOsaState state;
   public final Instant now;
   public final kotlin.jvm.functions.Function1 onSelectEvent;
   public final kotlin.jvm.functions.Function1 onSelectChild;
   public final kotlin.jvm.functions.Function0 onOpenDay;
   public final kotlin.jvm.functions.Function0 onPrevDay;
   public final kotlin.jvm.functions.Function0 onNextDay;
   public final kotlin.jvm.functions.Function0 onToday;
   public final kotlin.jvm.functions.Function0 onToggleFilter;
   public final androidx.compose.ui.Modifier modifier;
   public final kotlin.jvm.functions.Function0 onRetry;
   public final ZoneId zone;
   /**
    * childTimelines is a raw List whose element type is not checked here; it reaches dayTimeline
    * unchanged.
    */
   public final List childTimelines;
   /**
    * header and emptyContent take two arguments and itemContent takes four. All three are only
    * forwarded and are never invoked here.
    */
   public final kotlin.jvm.functions.Function2 header;
   public final kotlin.jvm.functions.Function4 itemContent;
   public final kotlin.jvm.functions.Function1 onEventAction;
   public final kotlin.jvm.functions.Function2 emptyContent;
   public final int changed;
   public final int changed1;

   /**
    * Five kotlin.jvm.functions.Function0 navigation callbacks and several kotlin.jvm.functions.Function1 ones sit next to each other. Passing them
    * in the wrong order compiles silently.
    */
   public DayTimelineContent(final ParentOsaState state, final Instant now, final kotlin.jvm.functions.Function1 onSelectEvent, final kotlin.jvm.functions.Function1 onSelectChild, final kotlin.jvm.functions.Function0 onOpenDay, final kotlin.jvm.functions.Function0 onPrevDay, final kotlin.jvm.functions.Function0 onNextDay, final kotlin.jvm.functions.Function0 onToday, final kotlin.jvm.functions.Function0 onToggleFilter, final androidx.compose.ui.Modifier modifier, final kotlin.jvm.functions.Function0 onRetry, final ZoneId zone, final List childTimelines, final kotlin.jvm.functions.Function2 header, final kotlin.jvm.functions.Function4 itemContent, final kotlin.jvm.functions.Function1 onEventAction, final kotlin.jvm.functions.Function2 emptyContent, final int changed, final int changed1) {
      this.state = state;
      this.now = now;
      this.onSelectEvent = onSelectEvent;
      this.onSelectChild = onSelectChild;
      this.onOpenDay = onOpenDay;
      this.onPrevDay = onPrevDay;
      this.onNextDay = onNextDay;
      this.onToday = onToday;
      this.onToggleFilter = onToggleFilter;
      this.modifier = modifier;
      this.onRetry = onRetry;
      this.zone = zone;
      this.childTimelines = childTimelines;
      this.header = header;
      this.itemContent = itemContent;
      this.onEventAction = onEventAction;
      this.emptyContent = emptyContent;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      y0.m_2 composer = (y0.m_2) a;
      // As in ChildTimelineContent, the first changed word has bit 0 set before y0.d_2.d0, while
      // the second goes through y0.d_2.d0 unmodified.
      int flags = y0.d_2.d0(this.changed | 1);
      int flags1 = y0.d_2.d0(this.changed1);
      // Each callback has to land in the dayTimeline parameter of the same name. Recheck this line
      // whenever a parameter is added or removed near onOpenDay, onPrevDay, onNextDay, onToday or
      // onToggleFilter.
      TimelineComposables.dayTimeline(this.state, this.now, this.onSelectEvent, this.onSelectChild, this.onOpenDay, this.onPrevDay, this.onNextDay, this.onToday, this.onToggleFilter, this.modifier, this.onRetry, this.zone, this.childTimelines, this.header, this.itemContent, this.onEventAction, this.emptyContent, composer, flags, flags1);
      return kotlin.Unit.INSTANCE;
   }
}
