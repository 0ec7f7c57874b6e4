package app.childhome

/** A tap on a preset: hands [value] to [onSelect]. [kind] tells the compiled lambda apart and changes nothing. */
class SelectValueLambda(private val onSelect: (Any?) -> Any?, private val value: Any?, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        onSelect(value)
    }
}
