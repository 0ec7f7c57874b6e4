// Stands for androidx.work.ForegroundInfo in compiled form: a = notificationId,
// b = foregroundServiceType, c = notification.
package m4

import android.app.Notification
import androidx.work.ForegroundInfo

class m_2(val info: ForegroundInfo) {
    val a: Int get() = info.notificationId

    val b: Int get() = info.foregroundServiceType

    val c: Notification get() = info.notification
}
