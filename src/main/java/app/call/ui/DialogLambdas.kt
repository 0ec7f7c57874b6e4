package app.call.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

// No line tells what these bodies draw: each is written plainly as the icon or text it is given, the text in the Material style its name says.
/**
 * The composable bodies that DialogTextStyles (TITLE, SUBTITLE) and ButtonTextStyles (ICON) wrap
 * in a G0.c_2: called with the value, then the caller's composer and its change flags.
 */
class DialogLambdas private constructor(private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(value: Any?, composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = {
            val typography = MaterialTheme.typography
            when (kind) {
                0 -> Icon(value as ImageVector, contentDescription = null)
                1 -> Text(value?.toString() ?: "", style = typography.titleLarge)
                else -> Text(value?.toString() ?: "", style = typography.bodyMedium)
            }
        }
        y0.m_2.compose(composer, body)
        return Unit
    }

    companion object {
        @JvmField
        val ICON = DialogLambdas(0)

        @JvmField
        val TITLE = DialogLambdas(1)

        @JvmField
        val SUBTITLE = DialogLambdas(2)
    }
}
