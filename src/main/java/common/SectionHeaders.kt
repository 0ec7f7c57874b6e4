package common

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.biometric.ui.SectionHeader

// The app's section title (app.biometric.ui.SectionHeader) called in compiled form:
// header(text, modifier, composer, changed, default), bit 1 of the mask taking the default Modifier.
object SectionHeaders {
    @JvmStatic
    fun header(text: String, modifier: Modifier?, composer: y0.m_2, changed: Int, default: Int) {
        val body: @Composable () -> Unit = {
            if (default and 2 == 0 && modifier != null) Box(modifier) { SectionHeader(text) } else SectionHeader(text)
        }
        y0.m_2.compose(composer, body)
    }
}
