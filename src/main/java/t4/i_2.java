// Stands for androidx.work.impl.utils.WakeLocks in compiled form: a(context, tag) = newWakeLock.
// Java because the library marks newWakeLock internal to Kotlin callers.
package t4;

import android.content.Context;
import android.os.PowerManager;
import androidx.work.impl.utils.WakeLocks;

public final class i_2 {
    private i_2() {
    }

    public static PowerManager.WakeLock a(Context context, String tag) {
        return WakeLocks.newWakeLock(context, tag);
    }
}
