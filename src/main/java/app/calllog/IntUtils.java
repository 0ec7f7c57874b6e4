/*
 * Static int helpers that copy collections into int arrays, narrow longs strictly or by
 * saturation, clamp to a fixed upper bound, wrap varargs as a list and map picker media types to a
 * MIME filter.
 */
package app.calllog;

import collections.IntArrayView;
import kotlin.NoWhenBranchMatchedException;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType;
import com.google.common.base.Strings;

public abstract class IntUtils {
    public static final int ZERO = 0;

    public static int[] toIntArray(AbstractCollection collection) {
        // An IntArrayView is copied straight from its backing array over its start-to-end slice,
        // with no per-element unboxing.
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            int start = view.start;
            return Arrays.copyOfRange(view.array, start, view.end);
        }
        Object[] array = collection.toArray();
        int[] values = new int[array.length];
        for (int index = 0; index < values.length; index++) {
            Object element = array[index];
            // A null element throws NullPointerException and a non-Number throws
            // ClassCastException; intValue narrows, so a Long of 4294967297 becomes 1.
            element.getClass();
            values[index] = ((Number) element).intValue();
        }
        return values;
    }

    public static int toIntChecked(long value) {
        int result = (int) value;
        // Round-tripping detects overflow: 4294967296L casts to 0, which differs from the input,
        // so the check receives false.
        Arguments.check(value, "Out of range: %s", result == value);
        return result;
    }

    public static int clampSize(int value, int min) {
        // The upper bound is fixed at 1073741823; clampSize(-5, 0) returns 0 and
        // clampSize(Integer.MAX_VALUE, 0) returns 1073741823.
        if (min > 1073741823) {
            throw new IllegalArgumentException(Strings.lenientFormat("min (%s) must be less than or equal to max (%s)", Integer.valueOf(min), 1073741823));
        }
        return Math.min(Math.max(value, min), 1073741823);
    }

    public static String getMimeType(VisualMediaType mediaType) {
        if (mediaType instanceof ImageOnly) {
            return "image/*";
        }
        if (mediaType instanceof ImageAndVideo) {
            // ImageAndVideo gives no MIME filter (null). Any other VisualMediaType throws.
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static int saturatedToInt(long value) {
        // Out-of-range values pin to the nearest limit, so 3000000000L yields Integer.MAX_VALUE.
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static List asIntList(final int... values) {
        // An empty argument yields Collections.emptyList(); otherwise the view spans indices 0 to
        // values.length of the given array.
        return values.length == 0 ? Collections.emptyList() : new IntArrayView(0, values.length, values);
    }
}
