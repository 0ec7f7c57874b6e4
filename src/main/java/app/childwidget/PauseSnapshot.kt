/*
 * A pause end time with a set of rule ids; toString prints SelfPauseSnapshot.
 */
package app.childwidget

data class PauseSnapshot(val untilMs: Long, val ruleIds: Set<Int>) {
    override fun toString(): String = "SelfPauseSnapshot(untilMs=$untilMs, ruleIds=$ruleIds)"
}
