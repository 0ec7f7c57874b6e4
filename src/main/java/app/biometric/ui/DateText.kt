package app.biometric.ui

// A date from the server as the screens show it, in compiled form: format(iso, composer) is
// formatTimestamp(iso), the text itself when it is no ISO-8601 instant.
object DateText {
    @JvmStatic
    fun format(iso: String, composer: Any?): String = formatTimestamp(iso)
}
