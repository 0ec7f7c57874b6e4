package K0

import androidx.compose.ui.Modifier

// Stands for androidx.compose.ui.Modifier in compiled form: m is the empty Modifier (its companion).
object n_2 {
    @JvmField
    val m: Modifier = Modifier
}
