package u0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

// Stands for androidx.compose.material3.OutlinedTextFieldKt in compiled form: a is
// OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label,
// placeholder, leadingIcon, trailingIcon, prefix, suffix, supportingText, isError,
// visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
// interactionSource, shape, colors) for a String value; each bit of the $default mask takes the
// real default; t is the filled TextField with the same parameters. The slot lambdas are the composable lambdas the caller made (G0.c_2).
@Suppress("UNCHECKED_CAST")
object X1_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?,
        prefix: Any?, suffix: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: MutableInteractionSource?, shape: Shape?, colors: TextFieldColors?,
        composer: y0.m_2, changed: Int, changed1: Int, changed2: Int, default: Int,
    ) = field(
        false, value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon,
        trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions,
        singleLine, maxLines, minLines, interactionSource, shape, colors, composer, default,
    )

    /** The filled androidx.compose.material3.TextField, with the same parameters as [a]. */
    @JvmStatic
    fun t(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, readOnly: Boolean,
        textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?,
        prefix: Any?, suffix: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: MutableInteractionSource?, shape: Shape?, colors: TextFieldColors?,
        composer: y0.m_2, changed: Int, changed1: Int, changed2: Int, default: Int,
    ) = field(
        true, value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon,
        trailingIcon, prefix, suffix, supportingText, isError, visualTransformation, keyboardOptions, keyboardActions,
        singleLine, maxLines, minLines, interactionSource, shape, colors, composer, default,
    )

    private fun field(
        filled: Boolean, value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean,
        readOnly: Boolean, textStyle: TextStyle?, label: Any?, placeholder: Any?, leadingIcon: Any?,
        trailingIcon: Any?, prefix: Any?, suffix: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?,
        keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int, minLines: Int,
        interactionSource: MutableInteractionSource?, shape: Shape?, colors: TextFieldColors?,
        composer: y0.m_2, default: Int,
    ) {
        fun set(bit: Int) = default and (1 shl bit) == 0
        fun slot(bit: Int, lambda: Any?) = if (set(bit) && lambda != null) slot0(lambda) else null
        val single = if (set(17)) singleLine else false
        val body: @Composable () -> Unit = {
            val mod = if (set(2) && modifier != null) modifier else Modifier
            val style = if (set(5) && textStyle != null) textStyle else LocalTextStyle.current
            val transform = if (set(14) && visualTransformation != null) visualTransformation else VisualTransformation.None
            val keys = if (set(15) && keyboardOptions != null) keyboardOptions else KeyboardOptions.Default
            val actions = if (set(16) && keyboardActions != null) keyboardActions else KeyboardActions.Default
            val lines = if (set(18)) maxLines else if (single) 1 else Int.MAX_VALUE
            val source = if (set(20)) interactionSource else null
            val givenShape = if (set(21)) shape else null
            val givenColors = if (set(22)) colors else null
            if (filled) {
                TextField(
                    value, onValueChange, mod, if (set(3)) enabled else true, if (set(4)) readOnly else false, style,
                    slot(6, label), slot(7, placeholder), slot(8, leadingIcon), slot(9, trailingIcon), slot(10, prefix),
                    slot(11, suffix), slot(12, supportingText), if (set(13)) isError else false, transform, keys, actions,
                    single, lines, if (set(19)) minLines else 1, source, givenShape ?: TextFieldDefaults.shape,
                    givenColors ?: TextFieldDefaults.colors(),
                )
            } else {
                OutlinedTextField(
                    value, onValueChange, mod, if (set(3)) enabled else true, if (set(4)) readOnly else false, style,
                    slot(6, label), slot(7, placeholder), slot(8, leadingIcon), slot(9, trailingIcon), slot(10, prefix),
                    slot(11, suffix), slot(12, supportingText), if (set(13)) isError else false, transform, keys, actions,
                    single, lines, if (set(19)) minLines else 1, source, givenShape ?: OutlinedTextFieldDefaults.shape,
                    givenColors ?: OutlinedTextFieldDefaults.colors(),
                )
            }
        }
        y0.m_2.compose(composer, body)
    }
}
