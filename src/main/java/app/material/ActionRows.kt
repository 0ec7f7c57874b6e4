package app.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.family.uncheckedAs

// Compiled-form entries (explicit composer and changed mask, every argument given, as the callers
// use them). A composable slot comes as a composable lambda object (G0.c_2 or a @Composable lambda).

/**
 * One selectable option: a radio button in [selectedColor]/[unselectedColor] and its [label],
 * the whole row calling [onClick]; [divider] draws a line under it. [trailing], when given, is a
 * composable drawn at the row's end.
 */
fun OptionRow(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    divider: Boolean,
    label: Any,
    trailing: Any?,
    selectedColor: Color,
    unselectedColor: Color,
    interactionSource: MutableInteractionSource?,
    composer: Any,
    changed: Int,
) {
    val body: @Composable () -> Unit = {
        Column((modifier ?: Modifier).fillMaxWidth()) {
            Row(
                Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected, onClick, colors = RadioButtonDefaults.colors(selectedColor = selectedColor, unselectedColor = unselectedColor))
                Row(Modifier.weight(1f)) { uncheckedAs<@Composable () -> Unit>(label)() }
                if (trailing != null) uncheckedAs<@Composable () -> Unit>(trailing)()
            }
            if (divider) HorizontalDivider()
        }
    }
    y0.m_2.compose(composer, body)
}

/**
 * Material 3's ExtendedFloatingActionButton(text, icon, onClick, modifier, expanded, shape,
 * containerColor, contentColor, elevation, interactionSource); a null shape or elevation takes
 * the real default.
 */
fun ExtendedActionButton(
    text: Any,
    icon: Any,
    onClick: () -> Unit,
    modifier: Modifier?,
    expanded: Boolean,
    shape: Shape?,
    containerColor: Color,
    contentColor: Color,
    elevation: FloatingActionButtonElevation?,
    interactionSource: MutableInteractionSource?,
    composer: Any,
    changed: Int,
) {
    val body: @Composable () -> Unit = {
        ExtendedFloatingActionButton(
            text = uncheckedAs<@Composable () -> Unit>(text),
            icon = uncheckedAs<@Composable () -> Unit>(icon),
            onClick = onClick,
            modifier = modifier ?: Modifier,
            expanded = expanded,
            shape = shape ?: FloatingActionButtonDefaults.extendedFabShape,
            containerColor = containerColor,
            contentColor = contentColor,
            elevation = elevation ?: FloatingActionButtonDefaults.elevation(),
            interactionSource = interactionSource,
        )
    }
    y0.m_2.compose(composer, body)
}
