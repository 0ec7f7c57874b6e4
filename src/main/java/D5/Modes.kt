package D5

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text

/** The dashboard's three modes (DashboardContent kind 0 picks the screen by ordinal). */
enum class y { FIRST, SECOND, THIRD }

/** Shows the given values one per line: the plainest form of a mode screen whose body is nowhere. */
fun showValues(composer: Any, values: List<Any?>, slots: List<Any?>) {
    y0.m_2.compose(composer) {
        Column {
            values.filterNotNull().forEach { Text(it.toString()) }
            for (slot in slots) {
                if (slot is G0.c_2) slot.invoke()
            }
        }
    }
}

/** The first mode's screen (body nowhere): its values and slots in a column. */
object x_2 {
    @JvmStatic
    fun d(
        padding: Any?, b: Any?, c: Any?, e: Any?, a: Any?, p5: Any?, g: Any?, h: Any?, p8: Any?, p9: Boolean,
        topBar: Any?, first: Any?, second: Any?, composer: Any, changed: Int, default: Int,
    ) = showValues(composer, listOf(a, b, c, e, g, h), listOf(topBar, first, second))
}
