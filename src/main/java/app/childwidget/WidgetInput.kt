/*
 * A plain value holder: readiness flags, rules, limit statuses, names keyed by Int, an optional
 * pause and override end, and nowMs captured along with them.
 */
package app.childwidget

import app.rules.RuleEntity
import com.welleren.service.SelfLimitStatus

/** Everything the self widget state is built from. */
data class WidgetInput(
    val seeded: Boolean,
    val usageReady: Boolean,
    val rules: List<RuleEntity>,
    val limits: List<SelfLimitStatus>,
    val names: Map<Int, String>,
    val pause: PauseSnapshot?,
    val overrideUntilMs: Long?,
    val nowMs: Long,
    val parentApp: Boolean,
) {
    /**
     * Prints every field under the SelfWidgetInput label.
     */
    override fun toString(): String =
        "SelfWidgetInput(seeded=$seeded, usageReady=$usageReady, rules=$rules, limits=$limits, names=$names" +
            ", pause=$pause, overrideUntilMs=$overrideUntilMs, nowMs=$nowMs, parentApp=$parentApp)"
}
