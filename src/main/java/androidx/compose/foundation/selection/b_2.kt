package androidx.compose.foundation.selection

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

// Stands for androidx.compose.foundation.selection.SelectableKt in compiled form:
// b(modifier, selected, role, onClick, mask) is Modifier.selectable(selected, enabled, role,
// onClick) with enabled left out, so at its default (true).
object b_2 {
    @JvmStatic
    fun b(modifier: Modifier, selected: Boolean, role: Role?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.selectable(selected = selected, enabled = true, role = role, onClick = onClick)
}
