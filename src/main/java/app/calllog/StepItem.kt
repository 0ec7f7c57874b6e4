package app.calllog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingStep
import app.theme.LocalAppColors

/** Step [index] of a checklist: its number and title, ticked when [done]; a tap calls [onClick]. No line tells its look: written plainly. */
@Composable
fun StepItem(step: OnboardingStep, index: Int, done: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = done, onCheckedChange = { onClick() })
        Text("${index + 1}. ${step.title}", color = LocalAppColors.current.textPrimary)
    }
}
