package format

import app.biometric.ui.InstantParser

// Time texts for the self-blocking status: formatDuration(millis) is the time left as h:mm:ss
// (no line tells its shape: written plainly), formatDate(iso) the ISO-8601 time in the device zone
// (InstantParser), null when blank or unreadable.
object TimeFormat {
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        return "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    @JvmStatic
    fun formatDate(iso: String?): String? = InstantParser.parse(iso)?.let { InstantParser.formatTimestamp(iso) }
}

// The name shown for a self-blocking detail value. No line tells how it is looked up: the value is
// shown as it is.
object DisplayNames {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolve(value: String, composer: y0.m_2): String = value
}
