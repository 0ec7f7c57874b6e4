package app.biometric.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The app's texts by resource id, as the screen being composed reads them. */
object AppStrings {
    @Composable
    fun get(id: Int): String = stringResource(id)

    @Composable
    fun format(id: Int, vararg args: Any): String = stringResource(id, *args)
}
