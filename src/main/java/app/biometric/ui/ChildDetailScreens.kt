package app.biometric.ui

import androidx.compose.runtime.Composable
import app.dashboard2.QuirkWorkViewModel

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The screens whose view model holds nothing a line tells of: the scaffold and its back arrow only. */
object QuirkWorkHelper {
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun ScreenWithBackHandler(onBack: () -> Unit, embedded: Boolean = false, vm: QuirkWorkViewModel) =
        DetailScaffold("", onBack, embedded) {}
}
