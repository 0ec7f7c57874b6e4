package app.calllog

import androidx.compose.ui.window.Dialog

/** A dialog showing [content], closed through [onDismiss], in compiled form (composer, changed, default). */
@Suppress("UNUSED_PARAMETER")
fun ContentDialog(onDismiss: () -> Unit, content: G0.c_2, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) { Dialog(onDismissRequest = onDismiss) { content() } }
