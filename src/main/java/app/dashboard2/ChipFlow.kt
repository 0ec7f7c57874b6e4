package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors

/** A card section holding a group of chips. */
@Composable
fun DgFoldSection(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(12.dp)) {
        content()
    }
}

/** Chips that wrap over lines; each pair is (token, label) and a tap hands the token on. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipFlow(chips: List<Pair<String, String>>, onChipClick: (String) -> Unit) {
    val colors = LocalAppColors.current
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for ((token, label) in chips) {
            AssistChip(
                onClick = { onChipClick(token) },
                label = { Text(label) },
                shape = colors.chipShape,
                colors = AssistChipDefaults.assistChipColors(
                    containerColor = colors.surfaceMuted,
                    labelColor = colors.textPrimary,
                ),
            )
        }
    }
}
