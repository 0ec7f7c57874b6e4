package app.biometric.ui

/** Stands for OkHttp's internal StringBuilder.appendQuotedString (multipart header values). */
internal fun appendQuotedString(key: String, builder: StringBuilder) {
    builder.append('"')
    for (ch in key) {
        when (ch) {
            '\n' -> builder.append("%0A")
            '\r' -> builder.append("%0D")
            '"' -> builder.append("%22")
            else -> builder.append(ch)
        }
    }
    builder.append('"')
}
