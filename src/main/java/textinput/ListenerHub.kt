package textinput

/** The listeners registered for text input changes. */
class ListenerHub {
    @JvmField
    val listeners: MutableList<(Any?) -> Unit> = ArrayList()
}
