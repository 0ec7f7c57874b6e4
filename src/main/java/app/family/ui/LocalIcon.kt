/*
 * Pairs an optional image bitmap with a checked flag, compared by value.
 */
package app.family.ui

import androidx.compose.ui.graphics.ImageBitmap

data class LocalIcon(
    val bitmap: ImageBitmap?,
    val checked: Boolean,
)
