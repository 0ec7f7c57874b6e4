package app.dashboard2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.welleren.R

/** The entry the user picked in an entry form (none while nothing is picked). */
data class SelectedEntry(val value: String)

/** An entry form's state: the message shown under the entries, or null. */
data class EntryFormState(val errorMessage: String? = null)

/** Reads an entry typed into an entry form: the trimmed text, null (not accepted) when blank. */
object EntryParser {
    @JvmStatic
    fun parse(raw: String): String? = normalizeEntry(raw)
}

/** Removes [entry] from the entry list in [entries] (a row's delete button); every kind does the same. */
class EntryClickLambda(
    private val entry: String,
    private val entries: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val state = entries as MutableState<List<String>>
        state.value = state.value - entry
    }
}

/** A text as slot content called with no parameter (a field's label): it runs in the composer it is handed. */
class TextSlot(private val text: @Composable () -> String) : (Any?, Any?) -> Any {
    override fun invoke(composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { Text(text()) }
        return Unit
    }
}

/**
 * A text as a button's content, called with the button's RowScope. A separate class from
 * [TextSlot]: Kotlin's cast to a function type reads one arity per class.
 */
class ButtonTextSlot(private val text: @Composable () -> String) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { Text(text()) }
        return Unit
    }
}

// The entry form's labels: no line tells their wording, so they are written plainly.
object EntryFormSingletons {
    @JvmField
    val firstFieldLabel = G0.c_2(TextSlot { stringResource(R.string.label_name) }, false, 790847351)

    @JvmField
    val secondFieldLabel = G0.c_2(TextSlot { stringResource(R.string.entry_form_entry) }, false, 1744184718)

    @JvmField
    val addButtonContent = G0.c_2(ButtonTextSlot { stringResource(R.string.self_add) }, false, 1744195165)
}

object DashboardSingletons {
    /** The confirm button's label. */
    @JvmField
    val confirmButtonContent = G0.c_2(ButtonTextSlot { stringResource(android.R.string.ok) }, false, -1879074449)
}
