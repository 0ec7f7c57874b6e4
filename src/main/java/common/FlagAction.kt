package common

/** An action that runs only while its flag (the form's enabled state) is set. */
class FlagAction(private val flag: Boolean, private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (flag) action()
    }
}
