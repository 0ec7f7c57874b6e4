/*
 * Holds text styling values (color, integer size, weight and an optional font family) with
 * hand-written value equality, so two instances with the same four fields compare equal and hash
 * alike.
 */
package app.family.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

class FoldInk(
    val color: Color,
    val size: Int,
    val weight: FontWeight,
    val family: FontFamily?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FoldInk) {
            return false
        }
        if (color != other.color) return false
        if (size != other.size) return false
        if (weight != other.weight) return false
        if (family != other.family) return false
        return true
    }

    /**
     * Combines the four fields with the usual multiply-by-31 scheme and hashes a null family as 0,
     * using the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + (family?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FoldInk(" +
            "color=$color, " +
            "size=$size, " +
            "weight=$weight, " +
            "family=$family)"
    }
}
