package app.focus

/** How far from now a cancel request to the partners asks self-blocking to end. */
enum class CancelWindow(val minutes: Long) { HOUR(60) }
