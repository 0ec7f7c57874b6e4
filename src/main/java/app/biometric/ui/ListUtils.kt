package app.biometric.ui

import androidx.compose.ui.graphics.Color
import app.di.Checks
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.FamilyPlaceDto

/** A family member sharing its phone's place on the map, coloured after the [offset] children. */
data class PhoneEntry(val name: String, val color: Color, val place: FamilyPlaceDto?)

object ListUtils {
    fun phoneEntries(phone: List<*>, offset: Int, dark: Boolean): List<PhoneEntry> =
        phone.filterIsInstance<FamilyChildDto>().mapIndexed { i, member ->
            PhoneEntry(firstWord(member.name), Checks.markerColor(offset + i, member.accent_color, dark), member.validPlace())
        }
}
