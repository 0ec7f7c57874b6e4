/*
 * Holds independent helpers for the selection screen: escaping a ByteString as a quoted-literal
 * body, building and caching a shield outline icon, and listing the keys of visible entries in a
 * state map. The icon is kept in a top-level variable that every caller shares.
 */
@file:JvmName("SelectionHelpers")

package app.calllog

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.google.crypto.tink.shaded.protobuf.ByteString
import model.EntryState

// Escapes the bytes as a C-style string literal body; non-printable bytes become three-digit octal escapes.
fun ByteString.escapeBytes(): String = buildString(size()) {
    // The builder starts with one slot per byte and grows when escapes make the output longer.
    for (i in 0 until size()) {
        val b = byteAt(i)
        when (b) {
            0x07.toByte() -> append("\\a")
            0x08.toByte() -> append("\\b")
            0x09.toByte() -> append("\\t")
            0x0A.toByte() -> append("\\n")
            0x0B.toByte() -> append("\\v")
            0x0C.toByte() -> append("\\f")
            0x0D.toByte() -> append("\\r")
            0x22.toByte() -> append("\\\"")
            0x27.toByte() -> append("\\'")
            0x5C.toByte() -> append("\\\\")
            else -> {
                // Byte is signed, so bytes 0x80 to 0xFF are negative, fall outside this range and
                // take the octal path.
                if (b in 0x20..0x7E) {
                    append(b.toInt().toChar())
                } else {
                    append('\\')
                    // The top digit is masked to two bits because a byte has eight bits: byte 0xFF
                    // gives toInt -1, and its digits 3, 7, 7 form "\377"; byte 0x01 gives "\001".
                    append(((b.toInt() ushr 6 and 0x3) + 0x30).toChar())
                    append(((b.toInt() ushr 3 and 0x7) + 0x30).toChar())
                    append(((b.toInt() and 0x7) + 0x30).toChar())
                }
            }
        }
    }
}

/**
 * Null until the first getShieldIcon call; resetting it to null makes the next call build the icon
 * again.
 */
var _shieldIcon: ImageVector? = null

// Builds the shield vector once and caches it.
fun getShieldIcon(): ImageVector = _shieldIcon
    ?: ImageVector.Builder("Outlined.Shield", 24.dp, 24.dp, 24f, 24f).run {
        addPath(
            PathBuilder().apply {
                moveTo(12f, 2f)
                lineTo(4f, 5f)
                verticalLineToRelative(6.09f)
                curveToRelative(0f, 5.05f, 3.41f, 9.76f, 8f, 10.91f)
                curveToRelative(4.59f, -1.15f, 8f, -5.86f, 8f, -10.91f)
                verticalLineTo(5f)
                lineTo(12f, 2f)
                close()
                // A second closed contour, inset inside the outer outline, starting at (18,
                // 11.09).
                moveTo(18f, 11.09f)
                curveToRelative(0f, 4f, -2.55f, 7.7f, -6f, 8.83f)
                curveToRelative(-3.45f, -1.13f, -6f, -4.82f, -6f, -8.83f)
                verticalLineToRelative(-4.7f)
                lineToRelative(6f, -2.25f)
                lineToRelative(6f, 2.25f)
                verticalLineTo(11.09f)
                close()
            }.nodes,
            fill = SolidColor(Color.Black),
        )
        build()
    }.also { _shieldIcon = it }

// Keeps only keys whose entry is neither hidden nor removed, then applies the predicate.
fun Map<String, EntryState?>.filterKeys(predicate: (String) -> Boolean): List<String> {
    // The predicate sees only keys that pass the state check, and the result follows the map's
    // iteration order.
    return filter { (_, value) ->
        !value?.hidden!! && !value!!.removed
    }.keys.filter(predicate)
}
