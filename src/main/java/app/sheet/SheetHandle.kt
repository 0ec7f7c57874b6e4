package app.sheet

/** A bottom sheet as its content closes it. */
fun interface SheetHandle {
    fun hide()
}
