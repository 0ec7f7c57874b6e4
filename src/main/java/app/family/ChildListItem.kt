/*
 * Builds one of three kinds of child-screen content and renders it when invoked. Each constructor
 * stores its arguments in shared untyped fields and sets kind. invoke casts those fields back to
 * the types that constructor took, so a field only means something together with kind. Kind 0
 * passes everything to ChildDayRows. Kind 1 arranges pins, summary and actions cards by available
 * width. Kind 2 shows the task overlay, using pending and error values read from state.
 */
package app.family

import app.family.ui2.OverlayContent
import app.dashboard2.TaskState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import java.time.Instant
import java.time.ZoneId

/**
 * Content for the child screen; [kind] tells which of the three constructors
 * built it and so which content is rendered.
 */
class ChildListItem {
    /**
     * 0, 1 or 2, fixed by the constructor; invoke selects its branch on it, and any value other
     * than 0 or 1 takes the overlay branch.
     */
    val kind: Int
    /**
     * A TaskState for kind 2, a pin source list for kinds 0 and 1.
     */
    val data: Any?
    val state: ParentOsaState
    /**
     * An Instant for kind 2, a ChildPalette otherwise; extra is likewise a ZoneId for kind 2 and a
     * () -> Unit otherwise.
     */
    val argument: Any?
    val extra: Any?
    val onPrimary: () -> Unit
    /**
     * Declared as Function<Unit> so it can hold either the one-argument callback of kind 2 or the
     * composable pin renderer of kinds 0 and 1; invoke casts it back per kind.
     */
    val callback: Function<Unit>
    val onSecondary: () -> Unit
    val onTertiary: () -> Unit

    /**
     * Kind 2, the overlay; callback here takes one argument.
     */
    constructor(
        data: TaskState,
        state: ParentOsaState,
        argument: Instant,
        extra: ZoneId,
        onPrimary: () -> Unit,
        callback: (Any?) -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
    ) {
        kind = 2
        this.data = data
        this.state = state
        this.argument = argument
        this.extra = extra
        this.onPrimary = onPrimary
        this.callback = callback
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
    }

    /**
     * Kind 1. Its parameter types match kind 0 but in a different order, and that order alone
     * picks which constructor a call site reaches.
     */
    constructor(
        state: ParentOsaState,
        argument: ChildPalette,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
        data: List<Any?>,
        extra: () -> Unit,
        callback: @Composable (List<Pin>, Modifier) -> Unit,
    ) {
        kind = 1
        this.state = state
        this.argument = argument
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.data = data
        this.extra = extra
        this.callback = callback
    }

    /**
     * Kind 0, the day rows; data comes second and argument third.
     */
    constructor(
        state: ParentOsaState,
        data: List<Any?>,
        argument: ChildPalette,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
        callback: @Composable (List<Pin>, Modifier) -> Unit,
        extra: () -> Unit,
    ) {
        kind = 0
        this.state = state
        this.data = data
        this.argument = argument
        this.onPrimary = onPrimary
        this.onSecondary = onSecondary
        this.onTertiary = onTertiary
        this.callback = callback
        this.extra = extra
    }

    /**
     * scope is only read in kind 1, where it must be a BoxWithConstraintsScope or the cast throws.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> ChildDayRows(
                state,
                data as List<Any?>,
                argument as ChildPalette,
                onPrimary,
                onSecondary,
                onTertiary,
                uncheckedAs<@Composable (List<Pin>, Modifier) -> Unit>(callback),
                extra as () -> Unit,
            )
            // For example, 360 dp at font scale 1.0 goes side by side, while the same width at
            // scale 1.3, or 300 dp at any scale, stacks vertically.
            1 -> {
                // Side by side only when there is room and the font is not enlarged much.
                val wide = (scope as BoxWithConstraintsScope).maxWidth >= 320.dp &&
                    LocalDensity.current.fontScale <= 1.15f
                val palette = argument as ChildPalette
                // Built once so both layouts render the same summary and actions cards and differ
                // only in the modifier passed.
                val summary: @Composable (Modifier) -> Unit = { modifier ->
                    ChildSummaryCard(state, palette, onPrimary, onSecondary, modifier)
                }
                val actions: @Composable (Modifier) -> Unit = { modifier ->
                    ChildActionsCard(state, palette, onTertiary, modifier)
                }
                if (wide) {
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Weights 1 and 1.2 give the pins card 1/2.2, about 45%, of the row width.
                        ChildPinsCard(
                            data as List<Any?>,
                            extra as () -> Unit,
                            uncheckedAs<@Composable (List<Pin>, Modifier) -> Unit>(callback),
                            palette,
                            Modifier.weight(1f).height(128.dp),
                        )
                        Column(Modifier.weight(1.2f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            summary(Modifier.fillMaxWidth().heightIn(min = 60.dp))
                            actions(Modifier.fillMaxWidth().heightIn(min = 60.dp))
                        }
                    }
                } else {
                    // Stacked layout: the cards fill the width, and only the pins card gets a
                    // fixed height, 4 dp taller than in the row.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        ChildPinsCard(
                            data as List<Any?>,
                            extra as () -> Unit,
                            uncheckedAs<@Composable (List<Pin>, Modifier) -> Unit>(callback),
                            palette,
                            Modifier.fillMaxWidth().height(132.dp),
                        )
                        summary(Modifier.fillMaxWidth())
                        actions(Modifier.fillMaxWidth())
                    }
                }
            }
            else -> {
                // A null pending count is shown as 0, while the raw nullable value is also passed
                // so the overlay can tell "none" from "unknown".
                val count = state.pending ?: 0
                // True while the PENDING section is still in the loading set.
                val pending = OverviewSection.PENDING in state.loading
                OverlayContent(
                    data as TaskState,
                    count,
                    state.pending,
                    argument as Instant,
                    extra as ZoneId,
                    onPrimary,
                    callback as (Any?) -> Unit,
                    pending,
                    state.queueError,
                    onSecondary,
                    onTertiary,
                )
            }
        }
    }
}
