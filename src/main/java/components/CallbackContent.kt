package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.theme.LocalAppColors

/** A title bar's navigation icon: a back arrow that calls onBack. */
class CallbackContent(private val kind: Int, private val onBack: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = LocalAppColors.current.textPrimary)
        }
    }
}
