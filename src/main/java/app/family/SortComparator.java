package app.family;

import com.welleren.data.api.FamilyDeviceDto;

import app.calllog.ComparisonUtils;

import java.time.Instant;
import java.util.Comparator;

/**
 * One comparator for many sort orders, picked by mode. Each mode casts both arguments to its own
 * element type, so using a mode on a list of another type throws ClassCastException.
 */
public final class SortComparator implements Comparator {
   public final int mode;

   public SortComparator(final int mode) {
      this.mode = mode;
   }

   @Override
   public final int compare(final Object a, final Object b) {
      switch (this.mode) {
         case 0:
            return ComparisonUtils.compare(((Capsule) a).x, ((Capsule) b).x);
         case 1:
            // Arguments are swapped, so the widest bar sorts first.
            return ComparisonUtils.compare(((Bar) b).width, ((Bar) a).width);
         case 2:
            return ComparisonUtils.compare((Instant) ((kotlin.Pair) a).getFirst(), (Instant) ((kotlin.Pair) b).getFirst());
         case 3:
            // b before a gives newest event first.
            return ComparisonUtils.compare(((EventRow) b).at, ((EventRow) a).at);
         case 4: {
            // Devices without a parsable last-seen time sort last
            Instant lastSeen = TimestampParser.parse(((FamilyDeviceDto) a).getLast_seen());
            Integer present = 0;
            Integer missing = 1;
            // Parsed devices all compare equal here, so their last-seen times do not order them
            // against each other.
            return ComparisonUtils.compare(lastSeen == null ? missing : present,
                  TimestampParser.parse(((FamilyDeviceDto) b).getLast_seen()) == null ? missing : present);
         }
         // A missing or unparsable timestamp counts as EPOCH; with b before a (newest first), such
         // events sort last.
         case 5: {
            Instant first = TimestampParser.parse(((GeofenceEvent) b).timestamp);
            if (first == null) {
               first = Instant.EPOCH;
            }

            Instant second = TimestampParser.parse(((GeofenceEvent) a).timestamp);
            if (second == null) {
               second = Instant.EPOCH;
            }

            return ComparisonUtils.compare(first, second);
         }
         case 6:
            // SLEEP activities sort before every other kind.
            return ComparisonUtils.compare(((ChildActivity) a).kind == ActivityKind.SLEEP ? Integer.valueOf(0) : Integer.valueOf(1), ((ChildActivity) b).kind == ActivityKind.SLEEP ? Integer.valueOf(0) : Integer.valueOf(1));
         case 7:
            return ComparisonUtils.compare(((PlacedItem) a).item.color, ((PlacedItem) b).item.color);
         case 8:
            // Descending by seconds.
            return ComparisonUtils.compare(((EdgeApp) b).seconds, ((EdgeApp) a).seconds);
         case 9:
            return ComparisonUtils.compare(((Bar) a).x, ((Bar) b).x);
         case 10:
            return ComparisonUtils.compare(((Bar) a).x, ((Bar) b).x);
         case 11:
            return ComparisonUtils.compare(((Bar) a).x, ((Bar) b).x);
         // Any mode above 11, or negative, lands here.
         default:
            return ComparisonUtils.compare(((Bar) ((kotlin.collections.IndexedValue) a).getValue()).x, ((Bar) ((kotlin.collections.IndexedValue) b).getValue()).x);
      }
   }
}
