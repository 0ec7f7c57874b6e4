package E1

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Stands for androidx.compose.ui.unit.TextUnit's compiled box (TextUnit.box-impl): m_2(packed) is
// the TextUnit of a packed value (the unit type in the high 32 bits, 1 Sp and 2 Em, the Float below).
object m_2 {
    @JvmStatic
    operator fun invoke(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed ushr 32) {
            1L -> value.sp
            2L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}
