/*
 * Runs one of five callbacks chosen by kind, each reading the same five untyped fields through its
 * own casts, so a caller must fill the fields to match the kind or a ClassCastException is thrown
 * when the callback runs. Kind 0 applies a chosen country to the form, kind 1 handles a tap offset
 * on linked text, kinds 2 and 3 add entries to a LazyListScope, and any other kind handles a
 * control action for a list of targets.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.blocks.BlockContent
import app.blocks.ToggleBlock
import app.content.ItemContent
import app.groups.GroupEntryKey
import widgets.IndexedKey
import app.lists.ItemContentType
import app.childhome.l
import app.panels.ActionTarget
import app.panels.AddMoreItem
import app.panels.ControlAction
import app.panels.ControlMappings
import app.panels.ControlState
import app.panels.ControlViewModel
import app.panels.ItemKeys
import app.panels.MetricGroup
import app.panels.MetricList
import app.panels.MetricRow
import app.panels.PanelCallbacks
import app.panels.PanelConfig
import app.panels.PanelOptions
import app.panels.PanelRow
import app.panels.PanelSection
import app.panels.PanelSingletons
import app.panels.PanelState
import kotlinx.coroutines.launch
import u0.M2

class RegisterScreenActions(
    internal val screen: Any?,
    internal val scope: Any?,
    internal val form: Any?,
    internal val loading: Any?,
    internal val navigator: Any?,
    private val kind: Int,
) : (Any) -> Any {

    /**
     * Fixes kind 0 and maps its arguments into the primary slots; scope and screen swap places
     * between the two parameter orders, so keep that mapping when editing either.
     */
    constructor(
        scope: kotlinx.coroutines.CoroutineScope,
        screen: ScreenViewModel,
        navigator: M2,
        form: MutableState<RegisterUiState>,
        loading: MutableState<Boolean>,
    ) : this(screen, scope, form, loading, navigator, 0)

    override fun invoke(obj: Any): Any {
        when (kind) {
            0 -> {
                val selected = obj as Country
                // The form is read from state when the callback runs, not when it was built, so a
                // country pick keeps any field edits made in between.
                val updated = ((form as MutableState<*>).value as RegisterUiState).form.copy(country = selected)
                (screen as ScreenViewModel).updateForm(updated)
                // The coroutine is launched after updateForm, so the form changes at once while
                // loading turns false only after M2.b returns.
                val sheet = navigator as M2
                val loadingState = loading as MutableState<Boolean>
                (scope as kotlinx.coroutines.CoroutineScope).launch { delayedLoadingReset(sheet, loadingState) }
            }

            1 -> {
                val offset = obj as Int
                // The offset-to-offset range returns only link annotations covering that
                // character; a tap on plain text gives null and falls to the else branch, which
                // flips acceptedTerms, e.g. true becomes false.
                val span = (screen as androidx.compose.ui.text.AnnotatedString).getStringAnnotations("link", offset, offset).firstOrNull()
                when (span?.item) {
                    "terms" -> (scope as () -> Any?).invoke()
                    "privacy" -> (form as () -> Any?).invoke()
                    else -> {
                        // In this kind navigator holds the current form and loading holds the
                        // update callback.
                        val current = navigator as RegisterParentForm
                        (loading as (RegisterParentForm) -> Any?).invoke(
                            current.copy(acceptedTerms = !current.acceptedTerms),
                        )
                    }
                }
            }

            2 -> {
                val listScope = obj as androidx.compose.foundation.lazy.LazyListScope
                val panel = screen as PanelState
                e0.g_2.k(listScope, null, G0.c_2(ItemContent(panel, 22), true, -1541646034), 3)
                val callbacks = loading as PanelCallbacks
                val config = form as PanelConfig
                e0.g_2.k(listScope, null, G0.c_2(BlockContent(config, panel, callbacks, 26), true, 6517605), 3)
                e0.g_2.k(listScope, null, PanelSingletons.fixedItem, 3)
                val options = navigator as PanelOptions
                e0.g_2.k(listScope, null, G0.c_2(PanelSection(panel, options, callbacks, 0), true, -1481369), 3)
                e0.g_2.k(listScope, null, G0.c_2(PanelSection(panel, callbacks, options), true, 2142002792), 3)
                e0.g_2.k(listScope, null, G0.c_2(PanelRow(0, callbacks, panel), true, -9480343), 3)
                e0.g_2.k(listScope, null, G0.c_2(PanelRow(1, callbacks, panel), true, 2134003818), 3)
                // The section with index 2 is added only when mode is exactly "reduce"; any other
                // mode leaves it out.
                if (panel.mode == "reduce") {
                    e0.g_2.k(listScope, null, G0.c_2(PanelSection(panel, options, callbacks, 2), true, 1155637641), 3)
                }
                e0.g_2.k(listScope, null, G0.c_2(PanelRow(2, callbacks, panel), true, -17479317), 3)
                val extras = scope as Collection<*>
                // Nothing is added for the extras when the collection is empty.
                if (!extras.isEmpty()) {
                    e0.g_2.k(listScope, null, G0.c_2(ItemContent(extras, 23), true, -2064117504), 3)
                }
                e0.g_2.k(listScope, null, G0.c_2(BlockContent(config, callbacks, options, 25), true, 2126004844), 3)
            }

            3 -> {
                val listScope = obj as androidx.compose.foundation.lazy.LazyListScope
                val showAll = form as MutableState<Boolean>
                e0.g_2.k(listScope, null, G0.c_2(ToggleBlock(13, showAll), true, 1416794756), 3)
                val metrics = screen as MetricList
                // With showAll false every entry of metrics.items is listed; with it true, groups
                // are listed instead, each with an entry keyed by its id.
                if (!showAll.value) {
                    val items = metrics.items
                    listScope.l(
                        items.size,
                        IndexedKey(ItemKeys(3), 26, items),
                        ItemContentType(items, 19),
                        G0.c_2(MetricRow(items, metrics, 0), true, -632812321),
                    )
                } else {
                    for (metric in scope as List<MetricGroup>) {
                        val expanded = loading as MutableState<Set<String>>
                        e0.g_2.k(listScope, metric.id, G0.c_2(BlockContent(metric, metrics, expanded, 28), true, 386636965), 2)

                        if (metric.id in expanded.value) {
                            // Entries after the first are listed only for groups whose id is in
                            // the expanded set; a group of 3 entries gives 2 rows, a group of 1
                            // gives none.
                            val rest = metric.entries.drop(1)
                            listScope.l(
                                rest.size,
                                IndexedKey(GroupEntryKey(metric, 25), 27, rest),
                                ItemContentType(rest, 20),
                                G0.c_2(MetricRow(rest, metrics, 1), true, -632812321),
                            )
                        }
                    }
                }
                // This check uses metrics.items even in the grouped view: with a limit of 5, four
                // items show the add entry and five hide it.
                if (metrics.items.size < metrics.limit) {
                    val onAdd = navigator as () -> Any?
                    e0.g_2.k(listScope, null, G0.c_2(AddMoreItem(metrics, 6, onAdd), true, 1759788118), 3)
                }
            }

            else -> {
                // The form state is cleared before branching, for every action and target count.
                val targets = obj as List<*>
                (form as MutableState<Any?>).value = null
                val action = screen as ControlAction

                if (action == ControlAction.EXTRA_TIME) {
                    // singleOrNull yields null for zero or several targets, so the request is
                    // built only for exactly one, using the config current at call time.
                    val target = targets.singleOrNull() as ActionTarget?
                    if (target != null) {
                        val request = ControlMappings.extraTimeFor(target, ((loading as MutableState<*>).value as ControlState).config)
                        (navigator as MutableState<Any?>).value = request
                    }
                } else {
                    val viewModel = scope as ControlViewModel
                    if (action == ControlAction.EXTRA_TIME) {
                        throw IllegalArgumentException("EXTRA_TIME is not a device action")
                    }
                    // With no targets nothing is sent; otherwise sendAction runs in
                    // viewModelScope, tying it to the view model's lifetime rather than to this
                    // callback.
                    if (!targets.isEmpty()) {
                        viewModel.viewModelScope.launch { viewModel.sendAction(action, targets) }
                    }
                }
            }
        }
        return Unit
    }
}
