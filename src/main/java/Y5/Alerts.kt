package Y5

import androidx.compose.ui.graphics.vector.ImageVector
import app.family.ui.Tone
import java.time.Instant

/** An alert's icon and severity. */
class c_2(@JvmField val a: ImageVector, @JvmField val b: Tone)

/** One row of the alerts list, as DashboardContent builds it. */
class d_2(
    @JvmField val a: String,
    @JvmField val b: String,
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: Int,
    @JvmField val f: String,
    @JvmField val g: c_2,
    @JvmField val h: Instant?,
)
