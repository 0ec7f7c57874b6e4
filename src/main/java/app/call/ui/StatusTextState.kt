package app.call.ui

/** A status line as StatusTextContent draws it: its text and the keys of its colour and style (StatusHelpers). */
class StatusTextState(
    @JvmField val text: String,
    @JvmField val colorKey: String? = null,
    @JvmField val styleKey: String? = null,
)
