/*
 * Draws one row of a lazy list for each index the list asks for, choosing the row layout by the
 * variant fixed at construction. invoke hands the composer to y0.m_2.compose together with a
 * lambda that calls Row(index). Row casts items[index] to the type its variant expects: 0 draws a
 * call record card, 1 a coin event row, 2 an insight card, 3 a role card, and any other value a
 * team through ErrorContent. Insight text comes from insightMessage, which builds a localized
 * string from a message key and its parameters; when it returns null, the insight's own text is
 * shown.
 */
package app.dashboard2

import app.biometric.ui.surfaceCard
import android.content.res.Resources
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingDown
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welleren.R
import com.welleren.data.api.CoinEventDto
import com.welleren.data.api.RoleDto
import com.welleren.data.api.TeamDto
import app.biometric.ui.ErrorContent
import components.RoleCard
import components.StatusChip
import components.StatusIcon
import components.detailValue
import app.biometric.ui.formatTimestamp
import components.statusChipColors
import app.family.ui.Tone as Status
import app.theme.LocalAppColors
import app.calllog.CallRecord
import app.calllog.CoinEventRow
import widgets.callIcon
import widgets.videocamIcon
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

// Lazy-list item content shared by several lists; variant selects which row is drawn for items[index].
class ItemRowContent(
    private val items: List<Any>,
    private val variant: Int,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Only index is used: the scope and changed arguments are ignored, so every recomposition goes
     * through the same Row(index) call.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) = y0.m_2.compose(composer) { Row(index) }

    @Composable
    private fun Row(index: Int) {
        // Each branch casts without checking the type, so a list whose elements do not match the
        // variant throws ClassCastException, and an index outside the list throws
        // IndexOutOfBoundsException.
        when (variant) {
            0 -> {
                val item = items[index] as CallRecord
                Row(
                    modifier = Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only a media value of exactly "video" gets the videocam icon; any other
                    // value falls back to the call icon.
                    StatusIcon(
                        icon = if (item.media == "video") {
                            videocamIcon
                        } else {
                            callIcon
                        },
                        status = Status.PRIMARY,
                        size = 36,
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    // The weighted column with fill set to true takes all the width left over, so
                    // the status column after it keeps its natural width at the right edge.
                    Column(modifier = Modifier.weight(1.0f, true)) {
                        Text(
                            text = item.peerName,
                            color = LocalAppColors.current.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )

                        // The subtitle joins a direction string chosen by outgoing, a middle dot,
                        // and the formatted start time; orEmpty keeps a null startedAt from being
                        // passed on as null.
                        Text(
                            text = stringResource(
                                id = if (item.outgoing) {
                                    2131820859
                                } else {
                                    2131820857
                                }
                            ) + " · " + formatTimestamp(item.startedAt.orEmpty()),
                            color = LocalAppColors.current.textSecondary,
                            fontSize = 12.sp,
                        )
                    }

                    Column(horizontalAlignment = Alignment.End) {
                        // Known status strings map to localized labels, with "rejected" and
                        // "declined" sharing one label; any other status is shown as the raw
                        // server string.
                        val label = when (item.status) {
                            "answered" -> stringResource(R.string.call_answered)
                            "missed" -> stringResource(R.string.call_missed)
                            "ended" -> stringResource(R.string.call_ended)
                            "cancelled" -> stringResource(R.string.call_cancelled)
                            "rejected", "declined" -> stringResource(R.string.call_rejected)
                            "busy" -> stringResource(R.string.call_busy)
                            "unavailable" -> stringResource(R.string.call_unavailable)
                            "failed" -> stringResource(R.string.call_failed)
                            else -> item.status
                        }

                        // Only "answered" and "missed" get an accent tone; every other status
                        // passes null to statusChipColors.
                        StatusChip(
                            text = label,
                            accentColor = statusChipColors(
                                if (item.status == "answered") {
                                    Status.OK
                                } else if (item.status == "missed") {
                                    Status.WARN
                                } else {
                                    null
                                }
                            ),
                        )

                        // The duration line appears only when durationSeconds is non-null; it is
                        // converted to Int first, so 125 seconds gives 2 minutes and 5 seconds.
                        item.durationSeconds?.let { duration ->
                            val minutes = duration.toInt() / 60
                            val seconds = duration.toInt() % 60
                            Text(
                                text = stringResource(2131820855, minutes, seconds),
                                color = LocalAppColors.current.textSecondary,
                                fontSize = 11.sp,
                            )
                        }
                    }
                }
            }

            1 -> {
                CoinEventRow(
                    e = items[index] as CoinEventDto,
                )
            }

            2 -> {
                // Insight rows pick both the icon and its tint from the same sentiment string.
                val item = items[index] as InsightItem

                // Only "positive" and "negative" get trend arrows; "warning" and any unknown
                // sentiment get the lightbulb.
                val icon = when (item.sentiment) {
                    "positive" -> Icons.AutoMirrored.Filled.TrendingUp
                    "negative" -> Icons.AutoMirrored.Filled.TrendingDown
                    else -> Icons.Filled.Lightbulb
                }

                // "warning" changes only the tint to WARN, so a warning insight shows a lightbulb
                // in the warning tone.
                val iconTint = when (item.sentiment) {
                    "positive" -> Status.OK
                    "negative" -> Status.DANGER
                    "warning" -> Status.WARN
                    else -> Status.PRIMARY
                }

                Row(
                    modifier = Modifier.fillMaxWidth().surfaceCard(LocalAppColors.current).padding(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StatusIcon(
                        icon = icon,
                        status = iconTint,
                        size = 36,
                    )

                    Spacer(modifier = Modifier.width(12.dp))

                    // Resources are read from the composition's context so the message follows the
                    // current configuration, including the locale used for weekday names.
                    val resources = LocalContext.current.resources
                    val localizedMessage = insightMessage(insight = item, resources = resources)

                    // A null from insightMessage (an unknown key or a missing parameter) falls
                    // back to the insight's plain text.
                    Text(
                        text = localizedMessage ?: item.text,
                        color = LocalAppColors.current.textPrimary,
                        fontSize = 14.sp,
                    )
                }
            }

            3 -> {
                // Role rows hand the whole DTO to RoleCard without reading any of its fields here.
                val role = items[index] as RoleDto
                RoleCard(
                    role = role,
                )
            }

            else -> {
                // Any variant other than 0 to 3 lands here, so that list must hold TeamDto
                // elements.
                val team = items[index] as TeamDto
                ErrorContent(
                    team = team,
                )
            }
        }
    }

    // Localized text for an insight's message key, or null when the key is unknown or a required parameter is missing.
    private fun insightMessage(
        insight: InsightItem,
        resources: Resources,
    ): String? {
        // Every branch below reads its parameters from this map, and a missing one makes the whole
        // message null.
        val details = insight.params

        // Each known key needs its own parameters; the message is built only when all of them are
        // present, so a partial payload shows the raw text rather than a half-filled string.
        return when (insight.messageKey) {
            "focusHigh" -> {
                val pct = detailValue("pct", details)
                val completed = detailValue("completed", details)
                val total = detailValue("total", details)
                // All three values must be present; any one missing gives null for the whole
                // message.
                if (pct != null && completed != null && total != null) {
                    resources.getString(
                        2131823139, pct, completed, total
                    )
                } else {
                    null
                }
            }

            "focusLow" -> {
                // Single-parameter keys use let, so a null pct skips getString and yields null.
                detailValue("pct", details)?.let { resources.getString(2131823140, it) }
            }

            "productiveDay" -> {
                // weekday must arrive as a Number in 0..6, with 0 meaning Monday, because
                // DayOfWeek.of(weekday + 1) is used: 4 becomes DayOfWeek.of(5), Friday.
                // Out-of-range or non-numeric values give a null label and so a null message.
                val weekday = (details["weekday"] as? Number)?.toInt()
                val dayLabel = if (weekday != null && weekday in 0..6) {
                    // The first configured locale names the day; when the list is null or empty,
                    // Locale.getDefault() is used.
                    val locales = resources.configuration.locales
                    val locale = locales?.takeIf { it.size() > 0 }?.get(0)
                        ?: Locale.getDefault()
                    DayOfWeek.of(weekday + 1).getDisplayName(TextStyle.FULL, locale)
                } else {
                    null
                }

                val minutes = detailValue("minutes", details)
                // Both the day name and minutes are required before the string is built.
                if (dayLabel != null && minutes != null) {
                    resources.getString(
                        2131823142,
                        dayLabel,
                        minutes,
                    )
                } else {
                    null
                }
            }

            "topApp" -> {
                // app must be a String that is not blank; a blank or non-string value counts as
                // missing.
                val appName = (details["app"] as? String)
                    ?.takeIf { !it.isBlank() }
                val pct = detailValue("pct", details)
                if (appName != null && pct != null) {
                    resources.getString(
                        2131823147,
                        appName,
                        pct,
                    )
                } else {
                    null
                }
            }

            "topGrowth" -> {
                // Same app and pct rule as topApp, formatted into a different resource.
                val appName = (details["app"] as? String)
                    ?.takeIf { !it.isBlank() }
                val pct = detailValue("pct", details)
                if (appName != null && pct != null) {
                    resources.getString(
                        2131823148,
                        appName,
                        pct,
                    )
                } else {
                    null
                }
            }

            "socialMed" -> {
                // socialMed and socialHigh both take only pct and differ only in the resource
                // used.
                detailValue("pct", details)?.let { resources.getString(2131823146, it) }
            }

            "socialHigh" -> {
                detailValue("pct", details)?.let { resources.getString(2131823145, it) }
            }

            "screenTimeUp" -> {
                // The screen time keys likewise take only pct.
                detailValue("pct", details)?.let { resources.getString(2131823144, it) }
            }

            "screenTimeDown" -> {
                detailValue("pct", details)?.let { resources.getString(2131823143, it) }
            }

            "blockedFew" -> {
                // The blocked keys read count instead of pct.
                detailValue("count", details)?.let { resources.getString(2131823137, it) }
            }

            "blockedMany" -> {
                detailValue("count", details)?.let { resources.getString(2131823138, it) }
            }

            "noData" -> {
                // noData needs no parameters, so it is the only known key that never returns null.
                resources.getString(2131823141)
            }

            else -> {
                // Unknown keys return null, leaving the caller to show the insight's own text.
                null
            }
        }
    }
}
