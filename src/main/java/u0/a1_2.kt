package u0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Stands for androidx.compose.material3's ButtonKt and IconButtonKt (with CheckboxDefaults.colors)
// in compiled form: b is Button, j OutlinedButton, l TextButton (onClick, modifier, enabled, shape,
// colors, elevation, border, contentPadding, interactionSource, content), h IconButton(onClick,
// modifier, enabled, colors, interactionSource, content), n(checked, checkmark, unchecked) is
// CheckboxDefaults.colors(checkedColor, uncheckedColor, checkmarkColor), colours as packed Long (or Color).
// Each bit of a $default mask takes the real default; the content is the composable lambda the
// caller made (G0.c_2), which real Compose calls with its RowScope.
object a1_2 {
    private fun slot1(content: Any): @Composable RowScope.() -> Unit = {
        if (content is G0.c_2) {
            content.invoke(this)
        } else {
            @Suppress("UNCHECKED_CAST")
            (content as (Any?, Any?, Any?) -> Any?).invoke(this, y0.p_2.of(currentComposer), 0)
        }
    }

    private fun button(
        kind: Int, onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Any, composer: y0.m_2, default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        val block = slot1(content)
        val body: @Composable () -> Unit = {
            val m = if (set(1) && modifier != null) modifier else Modifier
            val on = if (set(2)) enabled else true
            val pad = if (set(7) && contentPadding != null) contentPadding else ButtonDefaults.ContentPadding
            val source = if (set(8)) interactionSource else null
            when (kind) {
                0 -> Button(
                    onClick, m, on,
                    if (set(3) && shape != null) shape else ButtonDefaults.shape,
                    if (set(4) && colors != null) colors else ButtonDefaults.buttonColors(),
                    if (set(5)) elevation else ButtonDefaults.buttonElevation(),
                    if (set(6)) border else null, pad, source, block,
                )
                1 -> OutlinedButton(
                    onClick, m, on,
                    if (set(3) && shape != null) shape else ButtonDefaults.outlinedShape,
                    if (set(4) && colors != null) colors else ButtonDefaults.outlinedButtonColors(),
                    if (set(5)) elevation else null,
                    if (set(6)) border else ButtonDefaults.outlinedButtonBorder(on), pad, source, block,
                )
                else -> TextButton(
                    onClick, m, on,
                    if (set(3) && shape != null) shape else ButtonDefaults.textShape,
                    if (set(4) && colors != null) colors else ButtonDefaults.textButtonColors(),
                    if (set(5)) elevation else null,
                    if (set(6)) border else null,
                    if (set(7) && contentPadding != null) contentPadding else ButtonDefaults.TextButtonContentPadding,
                    source, block,
                )
            }
        }
        y0.m_2.compose(composer, body)
    }

    @JvmStatic
    fun b(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Any, composer: y0.m_2, changed: Int, default: Int,
    ) = button(0, onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, default)

    @JvmStatic
    fun j(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Any, composer: y0.m_2, changed: Int, default: Int,
    ) = button(1, onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, default)

    @JvmStatic
    fun l(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
        interactionSource: MutableInteractionSource?, content: Any, composer: y0.m_2, changed: Int, default: Int,
    ) = button(2, onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, default)

    @JvmStatic
    fun h(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?, content: Any, composer: y0.m_2, changed: Int, default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        val block = slot0(content)
        val body: @Composable () -> Unit = {
            IconButton(
                onClick,
                if (set(1) && modifier != null) modifier else Modifier,
                if (set(2)) enabled else true,
                if (set(3) && colors != null) colors else IconButtonDefaults.iconButtonColors(),
                if (set(4)) interactionSource else null,
                block,
            )
        }
        y0.m_2.compose(composer, body)
    }

    @JvmStatic
    fun n(checkedColor: Any?, checkmarkColor: Any?, uncheckedColor: Any?, composer: y0.m_2): CheckboxColors {
        var colors: CheckboxColors? = null
        val body: @Composable () -> Unit = {
            colors = CheckboxDefaults.colors(
                checkedColor = color(checkedColor),
                uncheckedColor = color(uncheckedColor),
                checkmarkColor = color(checkmarkColor),
            )
        }
        y0.m_2.compose(composer, body)
        return colors!!
    }
}
