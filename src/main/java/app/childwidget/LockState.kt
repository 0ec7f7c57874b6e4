/*
 * A lock flag with an optional end time; toString labels it SelfStrict.
 */
package app.childwidget

data class LockState(val locked: Boolean, val untilMs: Long?) {
    override fun toString(): String = "SelfStrict(locked=$locked, untilMs=$untilMs)"
}
