package app.dashboard2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

/**
 * Shared `(value) -> Unit` callback that writes the received value, or a
 * cleaned-up form of it, into [state]; [kind] selects the variant.
 */
/* package */ internal class FieldUpdateLambda(
  private val kind: Int,
  private val state: MutableState<Any?>,
) : Function1<Any?, Unit> {
  override fun invoke(value: Any?) {
    // Kinds that cut text cast value to String, so anything else throws ClassCastException.
    // take(n) keeps at most n characters, and shorter input passes through unchanged.
    when (kind) {
      // Digits only, cut to the field's maximum length.
      0 -> state.value = (value as String).filter { it.isDigit() }.take(7)
      // For example, "1a23" becomes "12".
      1 -> state.value = (value as String).filter { it.isDigit() }.take(2)
      2 -> state.value = value
      3 -> state.value = (value as String).filter { it.isDigit() }.take(4)
      4 -> state.value = (value as String).filter { it.isDigit() }.take(4)
      // Any characters are kept here, not only digits, up to 100.
      5 -> state.value = (value as String).take(100)
      6 -> state.value = value
      7 -> {
        // Kinds 7, 13 and 18 do not write state. Value is the LazyListScope that gets one row per
        // list entry.
        val items = (state.value as ZoneListState).items
        (value as LazyListScope).items(items) { item -> ZoneListRow(item, state) }
      }
      8 -> state.value = value
      9 -> state.value = value
      10 -> state.value = value
      11 -> state.value = value
      12 -> state.value = value
      13 -> {
        // A null list adds no rows.
        val items = (state.value as ScreenshotListState).items ?: emptyList()
        (value as LazyListScope).items(items, key = ItemKeyLambda(5)) { item -> ScreenshotListRow(item) }
      }
      14 -> state.value = value
      15 -> state.value = value
      16 -> state.value = value
      17 -> state.value = value
      18 -> {
        val items = (state.value as LabelListState).items ?: emptyList()
        (value as LazyListScope).items(items, key = ItemKeyLambda(17)) { item -> LabelListRow(item) }
      }
      19 -> state.value = (value as String).filter { it.isDigit() }.take(4)
      20 -> state.value = (value as String).take(5)
      21 -> state.value = (value as String).take(5)
      // Toggles membership of the value in the selected set.
      22 -> {
        // The cast is unchecked, so the element type of the set is not verified here.
        @Suppress("UNCHECKED_CAST")
        val selected = state.value as Set<String>
        state.value = if (selected.contains(value as String)) selected - value else selected + value
      }
      23 -> state.value = value
      24 -> state.value = value
      25 -> state.value = value
      // Selecting the already selected entry clears the selection.
      26 -> state.value = if (state.value != value) value else null
      27 -> state.value = (value as String).take(300)
      28 -> state.value = value
      else -> state.value = (value as String).trim()
    }
  }
}
