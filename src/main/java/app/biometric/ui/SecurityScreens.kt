/*
 * Draws a home-screen widget with Glance and formats timestamps for display. DetailsContent reads
 * the widget size, palette and context from composition locals. Narrow widgets show only a status
 * header. Larger ones add rows built from the model, cut to as many as fit the height.
 * ContentScaffold chooses the header background from the model's mode and the active entry's
 * remaining value. formatDateTime turns ISO-8601 text into a short date-time string in the
 * device's zone and locale.
 */
package app.biometric.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import app.agenda.ItemCard
import app.childwidget.ActiveEntry
import app.childwidget.AlternateMode
import app.childwidget.ChildWidgetModel
import app.childwidget.ChildWidgetSectionContent
import app.childwidget.EndingBlock
import app.childwidget.StartingBlock
import app.childwidget.WidgetItem
import app.childwidget.WidgetPalette
import com.welleren.service.ActivityHolder
import com.welleren.service.AuthCallback
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale
import java.util.concurrent.Executor

/**
 * Holds functions only, with no fields, so its members can be called in any order.
 */
object SecurityScreens {


    // --- shared UI pieces -------------------------------------------------
    @Composable
    fun StatusIcon(icon: Int, size: Int) {
        // Draws the drawable as a square of the given dp size, with no content description.
        Image(
            provider = ImageProvider(icon),
            contentDescription = null,
            modifier = GlanceModifier.size(size.dp),
        )
    }


    /**
     * Example: "2025-12-12T21:16:57.761031Z" parses in the first branch. "2025-12-12T21:16:57" has
     * no offset, so it fails there and is read as UTC in the second branch, giving the same
     * instant. In a zone one hour ahead of UTC with an en-US locale, both come out roughly as
     * 12/12/25, 10:16 PM.
     */
    fun formatDateTime(datetimeStr: String?): String? {
        // The zone and locale are read on every call, so a change to device settings shows up on
        // the next call.
        val tz: ZoneId = ZoneId.systemDefault()
        val locale = Locale.getDefault()

        // 1. Handle null or empty inputs
        if (datetimeStr.isNullOrBlank()) {
            return null
        }

        // Each branch assigns this val exactly once, or the function returns null first.
        val instant: Instant
        try {
            // 2. Try parsing as OffsetDateTime (handles the 'Z' timezone case)
            // Example: "2025-12-12T21:16:57.761031Z"
            instant = OffsetDateTime.parse(datetimeStr).toInstant()
        } catch (e: DateTimeParseException) {
            // Text with only a date, such as "2025-12-12", fails both parses and yields null
            // rather than throwing.
            try {
                // 3. If OffsetDateTime fails, try parsing as LocalDateTime, but
                //    immediately convert it to an Instant to anchor it,
                //    and explicitly state this anchor is UTC.

                // Parse the naive local time
                val localDateTime = LocalDateTime.parse(datetimeStr)

                // Convert the naive LocalDateTime to an Instant using UTC (i.e., at offset zero)
                instant = localDateTime.toInstant(ZoneOffset.UTC)
            } catch (e2: DateTimeParseException) {
                // 4. If both attempts fail, return null
                return null
            }
        }

        // 5. Format the resulting Instant into the local timezone
        val formatter: DateTimeFormatter = DateTimeFormatter
            .ofLocalizedDateTime(FormatStyle.SHORT)
            // Explicitly set the locale for consistency
            .withLocale(locale)

        // The localized formatter needs date and time fields that a bare Instant cannot supply, so
        // the instant is first placed in the device zone.
        return formatter.format(instant.atZone(tz))
    }


    /**
     * The background is chosen in a fixed order: alternate mode wins, then a remaining value of 0,
     * then one of 15 or less, then the default. For example, remaining 10 in normal mode gives the
     * warning background. Remaining 0 gives the expired background, because that check comes
     * before the 15 check.
     */
    @Composable
    fun ContentScaffold(
        context: Context,
        state: ChildWidgetModel,
        palette: WidgetPalette,
        dark: Boolean,
        isLarge: Boolean,
    ) {
        // This is null unless the current value is an ActiveEntry, and a null header always gets
        // the default background outside alternate mode.
        val header = (state.current as? ActiveEntry)?.entry
        val bg = if (state.mode is AlternateMode) {
            palette.alternateBackground
        } else if (header?.remaining == 0) {
            palette.expiredBackground
        } else if (header != null && header.remaining <= 15) {
            palette.warningBackground
        } else {
            palette.background
        }

        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ChildWidgetSectionContent(
                context = context,
                state = state,
                palette = palette,
                background = bg,
                header = header,
                dark = dark,
                isLarge = isLarge,
            )
        }
    }

    /**
     * Each card gets 4 dp of padding above and below, so a row takes the card height plus 8 dp.
     */
    @Composable
    fun ItemRow(
        item: WidgetItem,
        palette: WidgetPalette,
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ItemCard(item, palette)
        }
    }


    @Composable
    fun DetailsContent(
        model: ChildWidgetModel,
    ) {
        // The context, palette and size all come from Glance composition locals, so they follow
        // the widget's current host and size.
        val context = LocalContext.current
        val palette = widgetPalette(context)
        val size = LocalSize.current

        // Very narrow widgets only get the compact layout
        if (size.width < 110.dp) {
            // Below 110 dp wide, only the header is drawn, with both flags false. The whole box
            // triggers the same click action as the larger layout.
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .paletteBackground(palette)
                    .padding(4.dp)
                    .clickable(z2.h_2(actionParametersOf())),
                contentAlignment = Alignment.Center,
            ) {
                ContentScaffold(context, model, palette, false, false)
            }
            // Returning here skips building the rows entirely.
            return
        }

        // Example: a 150×130 dp widget is tall but not wide, because it is narrower than 160 dp.
        val tall = size.height >= 120.dp
        val wide = size.width >= 160.dp && size.height >= 56.dp
        // This value is both the height assumed for each row and a fixed reserve subtracted once
        // in the row count.
        val itemGap = 20.dp

        fun item(
            @DrawableRes resId: Int,
            text: String,
            subtitle: String? = null,
            secondaryIconResId: Int? = null

        ): WidgetItem {
            return WidgetItem(
                iconResId = resId,
                primaryText = text,
                secondaryText = subtitle,
                secondaryIconResId = secondaryIconResId
            )
        }


        // Rows are ordered as the upcoming block, then the entries in model order, then one count
        // row. Trimming keeps the first rows, so the count row is dropped first.
        val rows = buildList<WidgetItem> {
            model.upcoming?.let { upcoming ->
                val status = upcoming.block() // compute once per recomposition
                val isActive = status.active
                // The title is only needed for inactive blocks. When the block has no title, a
                // default based on its type is used.
                val timeText = if (isActive) null else status.title ?: defaultBlockTitle(context, status.type)

                // Because this when produces a value, the compiler requires these two cases to
                // cover every possible type of upcoming.
                val text = when (upcoming) {
                    is StartingBlock -> if (isActive) {
                        // Starting blocks show their start minute and ending blocks their end
                        // minute. The inactive variants also include the title text.
                        context.getString(2131824196, formatClockTime(status.startMinute))
                    } else {
                        context.getString(2131824198, timeText, formatClockTime(status.startMinute))
                    }

                    is EndingBlock -> if (isActive) {
                        context.getString(2131824197, formatClockTime(status.endMinute))
                    } else {
                        context.getString(
                            2131824199,
                            timeText,
                            formatClockTime(status.endMinute)
                        )
                    }
                }
                add(
                    item(
                        resId = 2131230833,
                        text = text,
                    )
                )
            }

            model.entries.forEach { next ->
                val time = entryLabel(context, next.key) ?: return@forEach
                // A remaining value of 0 uses a different string and icon, and omits the remaining
                // amount.
                val text = if (next.remaining == 0) {
                    context.getString(2131824224, time)
                } else {
                    context.getString(2131824185, time, formatRemaining(next.remaining))
                }
                add(
                    item(
                        resId = if (next.remaining == 0) 2131230834 else 2131230813,
                        text = text,
                    ),

                    )
            }


            // Each count serves both to pick the plural form and as the format argument. A null
            // count produces no text.
            val study = model.primaryCount?.let {
                context.resources.getQuantityString(2131689557, it, it)
            }
            val free = model.secondaryCount?.let {
                context.resources.getQuantityString(2131689556, it, it)
            }
            // When both counts exist, they share one row, with the second as subtitle and
            // secondary icon. Otherwise whichever count exists gets its own row.
            if (study != null && free != null) {
                add(
                    item(
                        resId = 2131230832,
                        text = study,
                        subtitle = free,
                        secondaryIconResId = 2131230815
                    ),

                )
            } else if (study != null) {
                add(
                    item(
                        resId = 2131230832,
                        text = study,
                    ),

                    )
            } else if (free != null) {
                add(
                    item(
                        resId = 2131230815,
                        text = free,
                    ),

                    )
            }


        }

        // Rows of itemGap height that fit below the header
        val maxRows = ((size.height - itemGap - if (tall) 66.dp else 34.dp) / itemGap).toInt()
            .coerceAtLeast(0)

        // Example: a tall widget 150 dp high fits (150−20−66)/20 = 3.2, so 3 rows. A short one 100
        // dp high fits (100−20−34)/20 = 2.3, so 2. At 20 dp the result is −1, and the clamp to 0
        // keeps take from receiving a negative count, which would throw.
        val contentRows = rows.take(maxRows)
        Column(
            modifier = GlanceModifier.fillMaxSize()
                .paletteBackground(palette)
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .clickable(z2.h_2(actionParametersOf())),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The header always comes first, and then the trimmed rows follow in order.
            ContentScaffold(context, model, palette, tall, wide)
            contentRows.forEach { widget ->
                ItemRow(item = widget, palette = palette)
            }
        }
    }
}
