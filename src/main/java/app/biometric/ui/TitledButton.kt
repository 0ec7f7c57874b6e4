package app.biometric.ui

import androidx.compose.material3.Button
import androidx.compose.material3.Text

/** A button labelled [title] calling [onClick], in compiled form (composer, changed, default). */
@Suppress("UNUSED_PARAMETER")
fun TitledButton(title: String, onClick: () -> Unit, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) { Button(onClick = onClick) { Text(title) } }
