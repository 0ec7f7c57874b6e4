package u0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

// Stands for androidx.compose.material3.SheetState under its compiled names: b() is hide(). The
// real state it drives is real.
@OptIn(ExperimentalMaterial3Api::class)
class M2(val real: SheetState) {
    suspend fun b() = real.hide()
}
