package app.dashboard2

/** The callback a child view model holds until a screen sets one: it does nothing. */
object DefaultChildCallback : () -> Unit {
    override fun invoke() {}
}
