package widgets

import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.biometric.ui.appTextFieldColors

// The theme's text field colours (app.biometric.ui.appTextFieldColors) called in compiled form,
// with an explicit composer.
object TextFieldStyles {
    @JvmStatic
    fun colors(composer: y0.m_2): TextFieldColors {
        var result: TextFieldColors? = null
        val body: @Composable () -> Unit = { result = appTextFieldColors() }
        y0.m_2.compose(composer, body)
        return result!!
    }
}
