package app.calllog

import app.focus.CancelWindow
import java.time.ZonedDateTime

/** When self-blocking ends under [this] window counted from [start]. */
fun CancelWindow.end(start: ZonedDateTime): ZonedDateTime = start.plusMinutes(minutes)
