package app.call.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// No line tells what these bodies draw: each is written plainly as the text it is given in the Material style its name says.
/**
 * The composable text bodies that CallTextStyles (BODY) and ButtonTextStyles (LABEL) wrap in a
 * G0.c_2: called with the text, then the caller's composer and its change flags.
 */
class TextLambdas private constructor(private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(text: Any?, composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = {
            val typography = MaterialTheme.typography
            Text(text?.toString() ?: "", style = if (kind == 0) typography.bodyMedium else typography.labelLarge)
        }
        y0.m_2.compose(composer, body)
        return Unit
    }

    companion object {
        @JvmField
        val BODY = TextLambdas(0)

        @JvmField
        val LABEL = TextLambdas(1)
    }
}
