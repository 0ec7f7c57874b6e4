/*
 * Holds reusable Compose button contents, each a RowScope lambda that a button's content slot
 * invokes. Labels come from string resources, so they follow the device locale, and some add a
 * trailing icon after the text.
 */
package app.family.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welleren.R

import app.biometric.ui.N6_2

import androidx.compose.ui.text.font.FontWeight

object ButtonContent {
    /**
     * Label first, then an 18 dp icon; the icon has no content description, so screen readers read
     * only the label.
     */
    val tryAgain: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_try_again),
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
        Icon(
            N6_2.i(),
            contentDescription = null,
            modifier = Modifier.size(18.dp))
    }

    /**
     * A smaller 13 sp label with a 16 dp icon; backToListSecond renders the same content.
     */
    val backToList: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_back_to_list),
            fontSize = 13.sp)
        Icon(
            N6_2.i(),
            null,
            Modifier.size(16.dp))
    }

    /**
     * firstOpen, firstOpenSecond and firstOpenThird all show the same plain label with default
     * styling.
     */
    val firstOpen: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_first_open))
    }

    val firstOpenSecond: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_first_open))
    }

    val backToListSecond: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.action_back_to_list),
            fontSize = 13.sp)
        Icon(
            N6_2.i(),
            null,
            Modifier.size(16.dp))
    }

    val firstOpenThird: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_first_open))
    }

    /**
     * The map buttons are text only, in semibold, with no icon.
     */
    val mapRefresh: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.map_refresh_button),
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
    }

    val mapFix: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.map_fix_button),
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
    }
}
