package text

import androidx.compose.ui.text.font.FontWeight

// Stands for androidx.compose.ui.text.font.FontWeight's companion constants in compiled form, under
// the names the button labels give them: STRONG Bold, PRIMARY SemiBold, COMPACT Medium.
object TextWeights {
    @JvmField val STRONG: FontWeight = FontWeight.Bold
    @JvmField val PRIMARY: FontWeight = FontWeight.SemiBold
    @JvmField val COMPACT: FontWeight = FontWeight.Medium
}
