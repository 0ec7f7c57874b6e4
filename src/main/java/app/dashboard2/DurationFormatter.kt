package app.dashboard2

import app.biometric.ui.formatMinutes

/** A time spent, in seconds, as shown beside a site: seconds under a minute, else hours and minutes. */
object DurationFormatter {
    @JvmStatic
    fun format(seconds: Int): String = if (seconds < 60) "$seconds s" else formatMinutes(seconds / 60)
}
