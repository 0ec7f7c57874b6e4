@file:JvmName("ContentContainerKt")

package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A screen's content in a padded full-width column, scrolled when [scrollable]. Called in compiled
 * form with its own argument order: the changed flags first, then the content (a composable
 * lambda), the caller's composer, and the flag last.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ContentContainer(changed: Int, content: Function2<*, *, *>, composer: Composer, scrollable: Boolean) {
    val slot = content as (Composer, Int) -> Unit
    val body: @Composable () -> Unit = {
        val base = Modifier.fillMaxWidth()
        Column((if (scrollable) base.verticalScroll(rememberScrollState()) else base).padding(16.dp)) {
            slot(currentComposer, 0)
        }
    }
    (body as (Composer, Int) -> Unit)(composer, 0)
}
