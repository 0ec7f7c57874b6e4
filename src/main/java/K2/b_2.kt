package K2

import androidx.glance.text.FontWeight

// Stands for androidx.glance.text.FontWeight's compiled box (FontWeight.box-impl): b_2(value) is the
// FontWeight of that weight (400 Normal, 500 Medium, 700 Bold, the values it defines).
object b_2 {
    @JvmStatic
    operator fun invoke(value: Int): FontWeight = when (value) {
        700 -> FontWeight.Bold
        500 -> FontWeight.Medium
        else -> FontWeight.Normal
    }
}
