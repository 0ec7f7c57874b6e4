package widgets

import androidx.compose.material3.ButtonColors

// Stands for androidx.compose.material3.ButtonDefaults.buttonColors in compiled form under a
// readable name, with only the container colour given: colors(containerColor, composer, mask)
// forwards to u0.C_2.a, bit 0 of the mask taking the real default.
object ButtonStyles {
    @JvmStatic
    fun colors(containerColor: Any?, composer: y0.m_2, mask: Int): ButtonColors =
        u0.C_2.a(containerColor, 0L, 0L, 0L, composer, (mask and 1) or 0b1110)
}
