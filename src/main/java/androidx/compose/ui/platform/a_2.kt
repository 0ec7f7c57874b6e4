package androidx.compose.ui.platform

import androidx.compose.ui.Modifier

// Stands for androidx.compose.ui.platform.TestTagKt in compiled form: a(modifier, tag) is
// Modifier.testTag(tag).
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)
}
