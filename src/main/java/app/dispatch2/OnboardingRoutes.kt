package app.dispatch2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.device.ui.OnboardingComposable
import app.theme.LocalAppColors

/**
 * onb_mode_select and onb_mode_detail/{mode}: the onboarding choice cards (OnboardingComposable
 * kind 1). Collapsed, they are the family and work choices; expanded, a mode's managing-phone and
 * managed-phone choices. [onChoice] gets the pressed button's kind (3 to 10).
 */
@Composable
internal fun ModeChoiceScreen(expanded: Boolean, onChoice: (Int) -> Unit) {
    Column(
        Modifier.fillMaxSize().background(LocalAppColors.current.background).windowInsetsPadding(WindowInsets.safeDrawing)
            .verticalScroll(rememberScrollState()).padding(24.dp),
    ) {
        OnboardingComposable(expanded, onChoice, 1).invoke(this, y0.p_2.of(currentComposer), 0)
    }
}
