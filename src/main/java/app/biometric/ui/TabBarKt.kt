/*
 * Holds shared UI and logging helpers: a Compose tab bar, an OkHttp task logger with its duration
 * formatter, and a lazily built contacts icon. TabBar draws one equal-width column per OsaTab. It
 * compares each tab's index with the selected value to pick the tint, the font weight and a top
 * indicator, and passes that index to onSelect when the tab is tapped. formatDuration turns
 * nanoseconds into a fixed six-character label with rounding. getContactsIcon builds the vector on
 * its first read and stores it in contactsIcon, which later reads return.
 */
package app.biometric.ui

import app.family.OsaTab
import app.family.selectPalette
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import java.util.ArrayList

/**
 * Cache behind getContactsIcon: while it is null the next read rebuilds the vector, and any stored
 * value is returned as is.
 */
@JvmField
var contactsIcon: ImageVector? = null

/** Tab bar with one selectable entry per tab; the tab whose id equals [selected] is highlighted. */
@Composable
fun TabBar(tabs: ArrayList<OsaTab>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
    // The colors are read once per composition and captured by the drawBehind lambdas below.
    val colors = selectPalette()
    Row(
        modifier = modifier.fillMaxWidth().navigationBarsPadding().drawBehind { drawRect(colors.CARD) }.drawWithCallback().testTag("osa-tab-bar"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection goes by index, not list position: if no tab's index equals selected, nothing
        // is highlighted, and tabs that share an index are highlighted together.
        for (t in tabs) { val c = t.index == selected
            val tint = if (c) colors.DARK else colors.LIGHT
            // Equal weights split the width evenly. The indicator is a 2dp strip drawn from the
            // top-left corner, so it sits on the top edge of the selected column only.
            Column(modifier = Modifier.weight(1f).fillMaxHeight().heightIn(min = 64.dp).selectable(selected = c, role = Role.Tab, onClick = { onSelect(t.index) }).drawBehind { if (c) drawRect(colors.DARK, size = Size(size.width, 2.dp.toPx())) }.testTag("osa-tab-${t.index}"),
                verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(4.dp))
                // A null badge counts as zero, so the badge appears only for positive counts:
                // badge 3 shows "3", while null or 0 shows nothing.
                BadgedBox(badge = { if ((t.badge ?: 0) > 0) Badge(containerColor = colors.DARK) { Text("${t.badge}") } }) {
                    // No content description is given; the label text below is what is shown.
                    Icon(imageVector = t.icon, contentDescription = null, tint = tint)
                }
                Spacer(Modifier.height(3.dp))
                // The label keeps to one line and is cut with an ellipsis rather than making the
                // bar taller.
                Text(t.label, color = tint, fontSize = 11.sp, fontWeight = if (c) FontWeight.SemiBold else FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis) }
        }
    }
}


/** Logs [name] for a task of the given queue at FINE level, padded to 22 columns. */
fun logEntry(task: Task, queue: TaskQueue, name: String) {
    // The name is left-aligned in 22 columns so the task names line up.
    // TaskQueue's name is internal to OkHttp; its toString gives the name.
    TaskRunner.logger.fine("$queue ${"%-22s".format(name)}: ${task.name}")
}

/** Format a signed duration, in nanoseconds, to a 6-wide string with an
 *  adaptive `µs/ms/s` unit. Output is also right-aligned in `%6s`. */
fun formatDuration(asLong: Long): String =
    "%6s".format(
        when {
            // Integer division truncates toward zero, so negative values subtract half a unit and
            // positive values add it, which rounds half away from zero; for example, -1_500 gives
            // (-1_500 - 500) / 1000 = -2 µs.
            asLong <= -999_500_000 -> "${(asLong - 500_000_000) / 1_000_000_000} s "
            asLong <= -999_500 -> "${(asLong - 500_000) / 1_000_000} ms"
            // Zero lands here and gives (0 - 500) / 1000 = 0 µs.
            asLong <= 0 -> "${(asLong - 500) / 1000} µs"
            // The limits sit at 999_500 rather than 1_000_000 so rounding never prints 1000 µs:
            // 999_499 gives 999 µs, while 999_500 falls to the ms branch and gives (999_500 +
            // 500_000) / 1_000_000 = 1 ms.
            asLong < 999_500 -> "${(asLong + 500) / 1000} µs"
            asLong < 999_500_000 -> "${(asLong + 500_000) / 1_000_000} ms"
            else -> "${(asLong + 500_000_000) / 1_000_000_000} s "
        }
    )

/**
 * Material-style `Filled.Contacts` (a person in a card) on the 24×24
 * grid. Memoised so the path build runs once per process.
 */
val getContactsIcon: ImageVector
    get() = contactsIcon ?: ImageVector.Builder(
        name = "Filled.Contacts", defaultWidth = 24.dp, defaultHeight = 24.dp,
        viewportWidth = 24f, viewportHeight = 24f, autoMirror = false,
    ).apply {
        // The path is made of five closed subpaths, all filled black with the default fill rule.
        addPath(pathData = PathBuilder().apply {
            // Top strip from x 4 to 20 and y 0 to 2.
            moveTo(20f, 0f)
            lineTo(4f, 0f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(16f)
            lineTo(20f, 0f)
            close()
            // Bottom strip from x 4 to 20 and y 22 to 24.
            moveTo(4f, 24f)
            horizontalLineToRelative(16f)
            verticalLineToRelative(-2f)
            lineTo(4f, 22f)
            verticalLineToRelative(2f)
            close()
            // Card body from (2,4) to (22,20), with corners rounded by 2 units.
            moveTo(20f, 4f)
            lineTo(4f, 4f)
            curveToRelative(-1.1f, 0f, -2.0f, 0.9f, -2.0f, 2.0f)
            verticalLineToRelative(12f)
            curveToRelative(0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(16f)
            curveToRelative(1.1f, 0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(22f, 6f)
            curveToRelative(0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            // Head: a circle of radius 2.25 centred at (12,9), drawn as four quarter curves.
            moveTo(12f, 6.75f)
            curveToRelative(1.24f, 0f, 2.25f, 1.01f, 2.25f, 2.25f)
            reflectiveCurveToRelative(-1.01f, 2.25f, -2.25f, 2.25f)
            reflectiveCurveTo(9.75f, 10.24f, 9.75f, 9f)
            reflectiveCurveTo(10.76f, 6.75f, 12f, 6.75f)
            close()
            // Shoulders between x 7 and 17, with the base at y 17 and the top curving up to y 13.
            moveTo(17f, 17f)
            lineTo(7f, 17f)
            verticalLineToRelative(-1.5f)
            curveToRelative(0f, -1.67f, 3.33f, -2.5f, 5f, -2.5f)
            reflectiveCurveToRelative(5f, 0.83f, 5f, 2.5f)
            lineTo(17f, 17f)
            close()
        }.nodes, pathFillType = DefaultFillType, fill = SolidColor(Color.Black))
    }
        .build().also { contactsIcon = it }
