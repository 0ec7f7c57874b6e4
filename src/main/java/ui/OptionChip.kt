package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import widgets.SelectionControl

/**
 * The option chip (app.common.OptionChip) as compiled code calls it: label, selected, style and
 * onClick, four optional arguments the callers leave at their defaults (bits 4-7 of [default]),
 * then the composer and its flags.
 */
@Suppress("UNUSED_PARAMETER")
fun OptionChip(
    label: String,
    selected: Boolean,
    style: SelectionControl,
    onClick: () -> Unit,
    p4: Any?,
    p5: Any?,
    p6: Any?,
    p7: Any?,
    composer: y0.m_2,
    changed: Int,
    default: Int,
) {
    val body: @Composable () -> Unit = { app.common.OptionChip(label, selected, style, onClick) }
    y0.m_2.compose(composer, body)
}
