package cards

import app.compose.ItemContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.ErrorMessage
import com.welleren.R

/** A list item telling that the list could not be loaded, with a retry button. */
class RetryContent(private val kind: Int, private val onRetry: () -> Unit) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        Box(Modifier.padding(16.dp)) { ErrorMessage(stringResource(R.string.error_generic), onRetry) }
    }
}
