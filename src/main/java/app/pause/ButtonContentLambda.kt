/*
 * Defines three fixed pieces of row content for Compose buttons, each showing one string resource
 * as text, held as static fields so each call site reuses the same lambda instance.
 */
package app.pause

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R

internal object ButtonContentLambda {

    @JvmField
    val BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pause_button))
    }

    @JvmField
    val OUTLINED_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pause_resume))
    }

    @JvmField
    val TEXT_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
