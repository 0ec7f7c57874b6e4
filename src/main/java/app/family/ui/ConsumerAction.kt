/*
 * Defers a call with a stored string: mode 0 passes its first character, which throws on an empty
 * string, and any other mode passes the whole string.
 */
package app.family.ui

class ConsumerAction(val mode: Int, val value: String, val callback: Function1<*, *>) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            (callback as (Char) -> Any?)(value.first())
        } else {
            (callback as (String) -> Any?)(value)
        }
    }
}
