package E1

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

// Stands for androidx.compose.ui.unit.DpSize's compiled box (DpSize.box-impl): g_2(packed) is the
// DpSize of a packed value (the width's Float bits high, the height's low).
object g_2 {
    @JvmStatic
    operator fun invoke(packed: Long): DpSize =
        DpSize(Dp(Float.fromBits((packed ushr 32).toInt())), Dp(Float.fromBits(packed.toInt())))
}
