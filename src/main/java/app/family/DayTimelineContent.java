package app.family;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

/**
 * Holds dayTimeline's arguments for replay with a composer. The second invoke argument is ignored.
 */
public final class DayTimelineContent implements e9.n_2 {
   public final ParentOsaState state;
   public final Instant now;
   public final e9.k_2 onSelectEvent;
   public final e9.k_2 onSelectChild;
   public final e9.a_2 onOpenDay;
   public final e9.a_2 onPrevDay;
   public final e9.a_2 onNextDay;
   public final e9.a_2 onToday;
   public final e9.a_2 onToggleFilter;
   public final K0.q_2 modifier;
   public final e9.a_2 onRetry;
   public final ZoneId zone;
   public final List childTimelines;
   public final e9.n_2 header;
   public final e9.p_2 itemContent;
   public final e9.k_2 onEventAction;
   public final e9.n_2 emptyContent;
   public final int changed;
   public final int changed1;

   /**
    * Five e9.a_2 navigation callbacks and several e9.k_2 ones sit next to each other. Passing them
    * in the wrong order compiles silently.
    */
   public DayTimelineContent(final ParentOsaState state, final Instant now, final e9.k_2 onSelectEvent, final e9.k_2 onSelectChild, final e9.a_2 onOpenDay, final e9.a_2 onPrevDay, final e9.a_2 onNextDay, final e9.a_2 onToday, final e9.a_2 onToggleFilter, final K0.q_2 modifier, final e9.a_2 onRetry, final ZoneId zone, final List childTimelines, final e9.n_2 header, final e9.p_2 itemContent, final e9.k_2 onEventAction, final e9.n_2 emptyContent, final int changed, final int changed1) {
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
      int flags = y0.d_2.d0(this.changed | 1);
      // Two masks are passed; only the first has bit 0 forced.
      int flags1 = y0.d_2.d0(this.changed1);
      TimelineComposables.dayTimeline(this.state, this.now, this.onSelectEvent, this.onSelectChild, this.onOpenDay, this.onPrevDay, this.onNextDay, this.onToday, this.onToggleFilter, this.modifier, this.onRetry, this.zone, this.childTimelines, this.header, this.itemContent, this.onEventAction, this.emptyContent, composer, flags, flags1);
      return R8.r_2.a;
   }
}
