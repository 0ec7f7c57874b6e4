/*
 * Emits one of four composable bodies, chosen by `kind`, and reuses the six untyped constructor
 * slots as different inputs for each kind, casting them only when `invoke` runs. `invoke` receives
 * an argument, the `Composer` and the changed-bit flags. Kinds 0, 2 and 3 ignore the first
 * argument and skip their body when the flags and composer allow it. Kind 1 takes padding as its
 * first argument and works out that argument's changed bits itself. Kinds 1 and 3 emit layout
 * nodes directly: start a reusable node, create or reuse it, set its measure policy, locals, key
 * hash and modifier, emit children, then end the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.childhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.compose.applyCompositeKeyHash
import app.dashboard2.EditorState
import app.dashboard2.HomeworkEditorStore
import app.dashboard2.HomeworkListContent
import app.dashboard2.HomeworkRowActions
import app.dashboard2.HomeworkRowLabels
import app.dashboard2.StoreCallback
import app.family.ActivityEventItem
import app.family.ParentOsaState
import app.family.RingStyle
import app.family.ui2.ChildSummaryCard
import app.tasks.TaskGroup
import app.biometric.ui.ChoreTaskRow
import app.biometric.ui.ErrorContent
import app.ui.components.PlaceholderContent
import app.ui.lists.ListColumn
import app.theme.LocalAppColors
import java.time.Instant
import java.time.ZoneId

// Composable content slots; `kind` selects which one this instance renders.
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda3(
    val state: Any?,
    val time: Any?,
    val onTaskChange: Any?,
    val zone: Any?,
    val value: Any?,
    val onAction: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Places the named arguments into the shared slots and fixes `kind` at 3, the summary-card
     * branch. That branch reads `state` as the name String, `time` as the Instant, `zone` as the
     * ZoneId, `value` as the ParentOsaState, `onAction` as the click handler and `onTaskChange` as
     * the composable appended below the card.
     */
    constructor(
        name: String,
        time: Instant,
        zone: ZoneId,
        value: ParentOsaState,
        onAction: Function0<Unit>,
        onTaskChange: Function2<Composer?, Int?, Unit>,
    ) : this(name, time, onTaskChange, zone, value, onAction, 3)

    /**
     * Always returns Unit. If a slot holds a type that does not fit the current kind, the cast
     * throws a ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // The body is skipped only when bit 0x1 is clear, bit 0x10 is set and the composer
                // reports skipping. For example, flags of 0x10 skip, while 0x11 or 0x0 run the
                // body.
                if ((`$changed` and 0x11) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    // Emits one `ChoreTaskRow` per task, in list order, and an empty group emits
                    // nothing. Every row gets the same callbacks from the slots, the constant
                    // `true` and the flags 384 and 0.
                    for (task in (state as TaskGroup).tasks) {
                        val onImageChange = value as Function2<Composer?, Int?, Unit>
                        val description = onAction as Function3<Any?, Composer?, Int?, Unit>
                        ChoreTaskRow(
                            task,
                            time as Function1<Any?, Unit>,
                            true,
                            onTaskChange as Function2<Composer?, Int?, Unit>,
                            zone as Function2<Composer?, Int?, Unit>,
                            onImageChange,
                            description,
                            `$composer`,
                            384,
                            0,
                        )
                    }
                }
            }
            1 -> {
                val `$padding` = p1 as PaddingValues
                val `$composer` = p2 as Composer
                var `$changed` = (p3 as Number).toInt()
                // When the padding's bits under mask 0x6 are unknown (zero), they are filled in by
                // asking the composer: 0x4 if the padding differs from the last composition, 0x2
                // if it is the same.
                if ((`$changed` and 0x6) == 0) {
                    `$changed` = `$changed` or (if (`$composer`.changed(`$padding`)) 0x4 else 0x2)
                }
                // The body is skipped only if the padding is unchanged (0x2), bit 0x10 is set and
                // bit 0x1 is clear. For example, incoming flags of 0x10 with the same padding
                // become 0x12 and skip.
                if ((`$changed` and 0x13) == 0x12 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    val `homework_$delegate` = state as MutableState<EditorState>
                    // The branches are tested in order: loading, then error, then no items, then
                    // the list. So a state that is loading and also has an error still shows only
                    // the spinner.
                    if (`homework_$delegate`.value.isLoading) {
                        // Each branch opens a replace group with its own key, so switching from
                        // one branch to another replaces the earlier content instead of updating
                        // it in place.
                        `$composer`.startReplaceGroup(-1568904308)
                        val modifier = Modifier.fillMaxSize().padding(`$padding`)
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val compositeKeyHash = `$composer`.compoundKeyHash
                        val localMap = `$composer`.currentCompositionLocalMap
                        val materialized = `$composer`.materialize(modifier)
                        val factory = ComposeUiNode.Constructor
                        // The start and end calls must pair up: this node is closed by `endNode`
                        // before `endReplaceGroup`, and the spinner between them becomes its
                        // child.
                        `$composer`.startReusableNode()
                        if (`$composer`.inserting) {
                            `$composer`.createNode(factory)
                        } else {
                            `$composer`.useNode()
                        }
                        Updater<ComposeUiNode>(`$composer`).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(`$composer`).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is written only for a newly inserted node, or when the
                        // remembered value differs from the current hash.
                        if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                            applyCompositeKeyHash(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                        }
                        Updater<ComposeUiNode>(`$composer`).set(materialized, ComposeUiNode.SetModifier)
                        // The spinner takes its color from `LocalAppColors.primary`. The trailing
                        // 29 leaves the second parameter's default bit clear, so the passed color
                        // is used while the other flagged parameters keep their defaults.
                        CircularProgressIndicator(
                            null,
                            `$composer`.consume(LocalAppColors).primary,
                            0.0f,
                            0L,
                            0,
                            `$composer`,
                            0,
                            29,
                        )
                        `$composer`.endNode()
                        `$composer`.endReplaceGroup()
                    } else {
                        val error = `homework_$delegate`.value.error
                        // `Composer.Empty` is the value `rememberedValue` returns when nothing has
                        // been stored in that slot yet.
                        val empty = Composer.Empty
                        val store = time as HomeworkEditorStore
                        if (error != null) {
                            `$composer`.startReplaceGroup(-1568897840)
                            val modifier = Modifier.fillMaxSize().padding(`$padding`)
                            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            val compositeKeyHash = `$composer`.compoundKeyHash
                            val localMap = `$composer`.currentCompositionLocalMap
                            val materialized = `$composer`.materialize(modifier)
                            val factory = ComposeUiNode.Constructor
                            `$composer`.startReusableNode()
                            if (`$composer`.inserting) {
                                `$composer`.createNode(factory)
                            } else {
                                `$composer`.useNode()
                            }
                            Updater<ComposeUiNode>(`$composer`).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(`$composer`).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                            if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                                applyCompositeKeyHash(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                            }
                            Updater<ComposeUiNode>(`$composer`).set(materialized, ComposeUiNode.SetModifier)
                            // Remembers a `StoreCallback(store, 1)` as the retry handler. It is
                            // rebuilt only when a different store instance arrives or nothing has
                            // been remembered yet, so recompositions with the same store reuse one
                            // instance.
                            `$composer`.startReplaceGroup(1653521209)
                            val storeChanged = `$composer`.changedInstance(store)
                            var retry = `$composer`.rememberedValue()
                            if (storeChanged || retry === empty) {
                                retry = StoreCallback(store, 1)
                                `$composer`.updateRememberedValue(retry)
                            }
                            val onRetry = retry as Function0<Unit>
                            `$composer`.endReplaceGroup()
                            // The error is read from the state again here and passed, together
                            // with the remembered retry handler, into the box created above.
                            ErrorContent(onRetry, null, `homework_$delegate`.value.error, `$composer`, 0, 2)
                            `$composer`.endNode()
                            `$composer`.endReplaceGroup()
                        } else if (`homework_$delegate`.value.items.isEmpty()) {
                            `$composer`.startReplaceGroup(-1568891214)
                            PlaceholderContent(Modifier.padding(`$padding`), `$composer`, 0, 0)
                            `$composer`.endReplaceGroup()
                        } else {
                            `$composer`.startReplaceGroup(-1390725147)
                            // The list fills the available space inside the scaffold padding plus
                            // 16dp on each side, with 12dp between items and 12dp above and below
                            // the content.
                            val modifier = Modifier.fillMaxSize().padding(`$padding`).padding(horizontal = 16.dp)
                            val spacing = 12.dp
                            val verticalArrangement = Arrangement.spacedBy(spacing)
                            val contentPadding = PaddingValues(vertical = spacing)
                            `$composer`.startReplaceGroup(-1568875191)
                            // The non-short-circuit `or` runs every `changed` and
                            // `changedInstance` call each time. This keeps the composer's slot
                            // sequence the same whether or not an earlier input changed.
                            val changed = `$composer`.changed(`homework_$delegate`) or
                                `$composer`.changedInstance(store) or
                                `$composer`.changed(onTaskChange as Function0<Unit>) or
                                `$composer`.changedInstance(zone as Map<*, *>) or
                                `$composer`.changedInstance(value as HomeworkRowActions)
                            val labels = onAction as HomeworkRowLabels
                            val invalid = changed or `$composer`.changedInstance(labels)
                            var content = `$composer`.rememberedValue()
                            // The list content is a `HomeworkListContent` of kind 2, built from
                            // the store, the row actions, the state, the callback, the map and the
                            // labels. It is rebuilt only when one of those six inputs changes or
                            // nothing has been remembered yet.
                            if (invalid || content === empty) {
                                content = HomeworkListContent(
                                    store,
                                    value as HomeworkRowActions,
                                    `homework_$delegate`,
                                    onTaskChange as Function0<Unit>,
                                    zone as Map<*, *>,
                                    labels,
                                    2,
                                )
                                `$composer`.updateRememberedValue(content)
                            }
                            val listContent = content as Function1<Any?, Unit>
                            `$composer`.endReplaceGroup()
                            // The list flags 24960 and 234 are passed through unchanged, along
                            // with the remembered content lambda.
                            ListColumn(
                                modifier,
                                null,
                                contentPadding,
                                false,
                                verticalArrangement,
                                null,
                                null,
                                false,
                                listContent,
                                `$composer`,
                                24960,
                                234,
                            )
                            `$composer`.endReplaceGroup()
                        }
                    }
                }
            }
            2 -> {
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                if ((`$changed` and 0x11) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    // In kind 2, `onTaskChange` holds a ZoneId and `zone` holds a RingStyle, so
                    // the slot names do not describe their contents for this kind.
                    val onDismiss = onAction as Function0<Unit>
                    ActivityEventItem(
                        state as ParentOsaState,
                        time as Instant,
                        onTaskChange as ZoneId,
                        zone as RingStyle,
                        value as Function0<Unit>,
                        onDismiss,
                        `$composer`,
                        8,
                    )
                }
            }
            else -> {
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                if ((`$changed` and 0x11) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    // Kind 3 emits a column aligned top-start with no extra modifier. Its children
                    // are the summary card and then the composable held in `onTaskChange`, which
                    // is called with this composer and flags of 0. `endNode` closes the column
                    // after both.
                    val modifier: Modifier = Modifier
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, `$composer`, 0)
                    val compositeKeyHash = `$composer`.compoundKeyHash
                    val localMap = `$composer`.currentCompositionLocalMap
                    val materialized = `$composer`.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(factory)
                    } else {
                        `$composer`.useNode()
                    }
                    Updater<ComposeUiNode>(`$composer`).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(`$composer`).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                        applyCompositeKeyHash(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(`$composer`).set(materialized, ComposeUiNode.SetModifier)
                    // A null `homeworkItems` is shown on the card as a count of 0.
                    val count = (value as ParentOsaState).homeworkItems ?: 0
                    ChildSummaryCard(
                        state as String,
                        time as Instant,
                        zone as ZoneId,
                        count,
                        onAction as Function0<Unit>,
                        `$composer`,
                        0,
                    )
                    (onTaskChange as Function2<Composer?, Int?, Unit>).invoke(`$composer`, 0)
                    `$composer`.endNode()
                }
            }
        }
        // Every branch falls through to here, including the branches that were skipped.
        return Unit
    }
}
