package app.family

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.FamilyPlaceDto

/** A child's place as the overview pins it: whose it is and where. */
data class Pin(val name: String, val place: FamilyPlaceDto)

/** The pins of the children whose place is known, in the children's order. */
fun pinsOf(children: List<FamilyChildDto>): List<Pin> = children.mapNotNull { child -> child.place?.let { Pin(child.name, it) } }

/** Each pin as one line: the child's name and the place's label, or its coordinates without one. */
@Composable
fun renderPins(pins: List<Pin>, modifier: Modifier) {
    val colors = LocalAppColors.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        for (pin in pins) {
            val where = pin.place.label ?: "%.4f, %.4f".format(pin.place.latitude, pin.place.longitude)
            Text("${pin.name}: $where", color = colors.textPrimary, fontSize = 14.sp)
        }
    }
}
