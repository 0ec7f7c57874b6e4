package app.family

import java.time.Instant

/** Окрема мітка зазначеного моменту. */
data class MarkItem(
    val kind: EventKind,
    /** i18n-ключ підпису. */
    val labelKey: String,
    /** Сирий текст події. */
    val label: String,
    val at: Instant,
    /** Необроблений рядок рефа. */
    val ref: String,
    /** Край періоду або null. */
    val edge: EdgeSide?,
)
