/*
 * One Comparator covering several orderings, picked by mode. Each mode casts both arguments to the
 * type it expects, so elements of another type throw ClassCastException. Comparisons go through
 * ComparisonsKt.compareValues, which orders null before any value.
 */
package app.family;

import com.welleren.data.api.FamilyDeviceDto;

import kotlin.comparisons.ComparisonsKt;

import java.time.Instant;
import java.util.Comparator;

public final class SortComparator implements Comparator {
   public final int mode;

   public SortComparator(final int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(final Object a, final Object b) {
      switch (this.mode) {
         case 0:
            return ComparisonsKt.compareValues(((Capsule) a).getX(), ((Capsule) b).getX());
         case 1:
            // Arguments are swapped here, so mode 1 orders Bar by getW descending. Modes 3 and 8
            // use the same swap to sort by at and seconds descending.
            return ComparisonsKt.compareValues(((Bar) b).getW(), ((Bar) a).getW());
         case 2:
            return ComparisonsKt.compareValues((Instant) ((kotlin.Pair) a).getFirst(), (Instant) ((kotlin.Pair) b).getFirst());
         case 3:
            return ComparisonsKt.compareValues(((EventRow) b).getAt(), ((EventRow) a).getAt());
         case 4: {
            // Devices without a parsable last-seen time sort last
            Instant lastSeen = TimestampParser.parse(((FamilyDeviceDto) a).getLast_seen());
            Integer present = 0;
            Integer missing = 1;
            // Only presence is compared, not the times themselves. If a is unparsable and b
            // parsable, compareValues(1, 0) is positive, so a goes after b. Two devices that both
            // have times compare equal, and a stable sort keeps their input order.
            return ComparisonsKt.compareValues(lastSeen == null ? missing : present,
                  TimestampParser.parse(((FamilyDeviceDto) b).getLast_seen()) == null ? missing : present);
         }
         case 5: {
            // Mode 5 orders geofence events newest first. An unparsable occurredAt becomes
            // Instant.EPOCH, the oldest possible value, so such events fall to the end.
            Instant first = TimestampParser.parse(((GeofenceEvent) b).getOccurredAt());
            if (first == null) {
               first = Instant.EPOCH;
            }

            Instant second = TimestampParser.parse(((GeofenceEvent) a).getOccurredAt());
            if (second == null) {
               second = Instant.EPOCH;
            }

            return ComparisonsKt.compareValues(first, second);
         }
         case 6:
            // Mode 6 puts SLEEP activities before all others; activities within either group
            // compare equal.
            return ComparisonsKt.compareValues(((ChildActivity) a).getKind() == ActivityKind.SLEEP ? Integer.valueOf(0) : Integer.valueOf(1), ((ChildActivity) b).getKind() == ActivityKind.SLEEP ? Integer.valueOf(0) : Integer.valueOf(1));
         case 7:
            // MarkItem carries no colour: marks are grouped by their kind.
            return ComparisonsKt.compareValues(((Placed) a).getItem().getKind(), ((Placed) b).getItem().getKind());
         case 8:
            return ComparisonsKt.compareValues(((EdgeApp) b).getSeconds(), ((EdgeApp) a).getSeconds());
         case 9:
            // Modes 9, 10 and 11 all order Bar by x ascending. The default mode does the same for
            // Bars wrapped in IndexedValue.
            return ComparisonsKt.compareValues(((Bar) a).getX(), ((Bar) b).getX());
         case 10:
            return ComparisonsKt.compareValues(((Bar) a).getX(), ((Bar) b).getX());
         case 11:
            return ComparisonsKt.compareValues(((Bar) a).getX(), ((Bar) b).getX());
         default:
            return ComparisonsKt.compareValues(((Bar) ((kotlin.collections.IndexedValue) a).getValue()).getX(), ((Bar) ((kotlin.collections.IndexedValue) b).getValue()).getX());
      }
   }
}
