/*
 * Provides Compose lambdas for the pin list and for a shimmering loading row used as overview
 * placeholders.
 */
package app.family.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.Box

import effects.shimmer

import app.family.PinList
import app.family.Pin

import app.theme.LocalAppColors

object PinListContent {
    /**
     * The cast is unchecked because of type erasure, so callers must pass Pin elements; a wrong
     * type fails only when an element is read.
     */
    val pinList: @Composable (List<*>, Modifier) -> Unit = { pins, m ->
        PinList(pins as List<Pin>, m)
    }

    // Loading placeholder row shown while the overview is not available yet.
    val placeholderItem: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            Modifier.fillMaxWidth(1f).height(140.dp).shimmer(LocalAppColors.current)
        )
    }
}
