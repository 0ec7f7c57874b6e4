package app.biometric.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.call.CallViewModel
import app.call.ui.ActionButtonsContent
import app.call.ui.CallRoute
import y0.m_2
import y0.p_2

/** Screens called in compiled form (explicit composer adapter and changed flags). */
object BiometricScreens {
    /** The call screen of [viewModel] over the app's content; ActionButtonsContent (mode 2) restarts it. */
    @JvmStatic
    fun Screen(viewModel: CallViewModel, composer: m_2, changed: Int) {
        val c = composer.real.startRestartGroup(-1291843560)
        val body: @Composable () -> Unit = { Surface(Modifier.fillMaxSize()) { CallRoute(viewModel, p_2(currentComposer), 0) } }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(c, 0)
        c.endRestartGroup()?.updateScope { nc, _ -> ActionButtonsContent(viewModel, changed, 2).invoke(p_2(nc), 1) }
    }
}
