package androidx.compose.foundation.selection

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

// Stands for androidx.compose.foundation.selection.SelectableKt (with ToggleableKt) in compiled
// form: b(modifier, selected, role, onClick, mask) is Modifier.selectable(selected, enabled, role,
// onClick) with enabled left out, so at its default (true); a(modifier, selected,
// interactionSource, indication, enabled, role, onClick) is Modifier.selectable with an
// interaction source and indication; c(modifier, value, interactionSource, indication, enabled,
// role, onValueChange) is Modifier.toggleable with them.
object b_2 {
    @JvmStatic
    fun b(modifier: Modifier, selected: Boolean, role: Role?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.selectable(selected = selected, enabled = true, role = role, onClick = onClick)

    @JvmStatic
    fun a(
        modifier: Modifier,
        selected: Boolean,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ): Modifier = modifier.selectable(selected, interactionSource, indication, enabled, role, onClick)

    @JvmStatic
    fun c(
        modifier: Modifier,
        value: Boolean,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        role: Role?,
        onValueChange: (Boolean) -> Unit,
    ): Modifier = modifier.toggleable(value, interactionSource, indication, enabled, role, onValueChange)
}
