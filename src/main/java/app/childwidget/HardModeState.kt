/*
 * Optional hard-mode end time in milliseconds; toString labels it SelfHardMode.
 */
package app.childwidget

data class HardModeState(val untilMs: Long?) {
    override fun toString(): String = "SelfHardMode(untilMs=$untilMs)"
}
