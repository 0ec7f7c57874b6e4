package app.family

/** Один зазначений момент шкали: позиція, тип [EventKind] і його мітки. */
data class Mark(
    val x: Double,
    val kind: EventKind,
    /** i18n-ключ підпису. */
    val labelKey: String,
    val items: List<MarkItem>,
)
