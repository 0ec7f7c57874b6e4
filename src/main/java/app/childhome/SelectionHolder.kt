package app.childhome

/** The selected value that ConditionalCallback forwards; null while nothing is selected. */
class SelectionHolder {
    @JvmField var value: Int? = null
}
