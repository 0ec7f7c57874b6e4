package app.family.widget

import androidx.glance.action.Action
import androidx.glance.unit.ColorProvider
import app.childwidget.FamilyLimitLine

/** The family limits widget's state: its limit lines, its last sync, and up to two actions. */
data class WidgetState(
    val lines: List<WidgetLine>,
    val syncStatus: SyncStatus?,
    val primaryAction: WidgetAction?,
    val secondaryAction: WidgetAction?,
)

/** A limit line of the widget; a [hidden] one is left out of the count of other limits. */
data class WidgetLine(val line: FamilyLimitLine, val hidden: Boolean)

/** A widget button: its label and what a tap runs. */
data class WidgetAction(val label: String, val action: Action)

/** How the widget's last sync went. */
sealed interface SyncStatus

object SyncPending : SyncStatus

/** A failed sync: the server's reason, when it gave one, and the status code. */
data class SyncFailed(val reason: String?, val code: Int) : SyncStatus

/** A sync that went through, at [at] (epoch milliseconds) when known. */
data class SyncSucceeded(val at: Long?) : SyncStatus

/**
 * The widget's colours: the usage bar and its track, the heading, and muted status text; the
 * status texts of the child and device widgets take alert, warning, overridden and normal.
 */
data class WidgetColors(
    val bar: ColorProvider,
    val track: ColorProvider,
    val title: ColorProvider,
    val muted: ColorProvider,
    val alert: ColorProvider,
    val warning: ColorProvider,
    val overridden: ColorProvider,
    val normal: ColorProvider,
) {
    /** Caption text, in the muted colour. */
    val secondaryText: ColorProvider get() = muted
    /** The usage bar. */
    val progress: ColorProvider get() = bar
    /** The usage bar's track. */
    val progressTrack: ColorProvider get() = track
}
