/*
 * Renders one of four UI bodies picked by [kind]: 0 a preference toggle row, 1 a family limit line
 * with usage text, 2 a Glance block with limit header, optional gauge, heading, sync status and
 * actions, and any other value an onboarding column with a button and phone number fields. The
 * constructor slots are untyped, and each branch casts them to the types it needs, so one slot
 * carries different data per kind. Values that don't match the chosen kind make the casts throw
 * ClassCastException during composition, and [default] acts as a flag whose meaning differs per
 * branch.
 */
package app.family.ui

import app.biometric.ui.formatMinutes
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment as GlanceAlignment
import androidx.glance.layout.Row as GlanceRow
import androidx.glance.layout.Spacer as GlanceSpacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.Text as GlanceText
import androidx.glance.text.TextStyle as GlanceTextStyle
import androidx.glance.unit.ColorProvider
import app.family.shared.FamilyPalette
import app.family.shared.LimitSummary
import app.family.shared.RowLabels
import app.childwidget.FamilyLimitLine
import app.family.widget.SyncFailed
import app.family.widget.SyncPending
import app.family.widget.SyncSucceeded
import app.family.widget.WidgetColors
import app.family.widget.WidgetState
import com.welleren.data.api.FamilyLimitTodayDto

/** Composable bodies of the family screens; [kind] selects which one is rendered. */
private class OnboardingLambda(
  private val kind: Int,
  private val key: String,
  private val viewModel: Any?,
  private val default: Boolean,
  private val detail: Any?,
  private val summary: Any?,
  private val navigator: Any?,
  private val message: Any?,
) {
  @Composable
  fun render() {
    when (kind) {
      0 -> {
        val prefs = viewModel as BooleanPrefs
        val name = detail as String
        val enabled = prefs.getBoolean(name, default)
        // The click handler negates a fresh read rather than [enabled], so it flips whatever is
        // stored at click time; remember keys on prefs, name and default so the lambda is rebuilt
        // when any of them changes.
        val onClick = remember(prefs, name, default) { { prefs.putBoolean(name, !prefs.getBoolean(name, default)) } }
        ToggleRow(
          label = key,
          enabled = enabled,
          onClick = onClick,
          appearance = summary as ImageVector,
          subtitle = navigator as String,
          style = CardStyle.PLAIN,
          animated = true,
          content = message as @Composable ColumnScope.() -> Unit
        )
      }
      1 -> {
        val colors = summary as FamilyPalette
        val limit = message as LimitSummary
        val used = detail as String
        Text(
          text = FamilyRowText.format(navigator as FamilyLimitTodayDto, viewModel as RowLabels, key),
          color = colors.primary,
          fontSize = 13.sp,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
        // An unlimited limit shows only the used amount through a formatted string resource, with
        // no ratio and no bonus line.
        if (limit.unlimited) {
          Text(
            text = stringResource(2131822086, used),
            color = colors.secondary,
            fontSize = 13.sp
          )
        } else {
          val limitText = formatLimit(limit.limit)
          // Shows the used amount against the formatted limit, e.g. used "40" and limitText "60"
          // give "40 / 60"; [default] true switches to the alert colour and SemiBold weight.
          Text(
            text = used + " / " + limitText,
            color = if (default) colors.alert else colors.secondary,
            fontSize = 13.sp,
            fontWeight = if (!default) FontWeight.Medium else FontWeight.SemiBold
          )
          val bonus = limit.bonusCount
          // The bonus line appears only for a positive count; zero adds nothing.
          if (bonus > 0) {
            Text(
              text = stringResource(2131822084, bonus),
              color = colors.secondary,
              fontSize = 11.sp
            )
          }
        }
      }
      2 -> {
        val context = message as Context
        val accent = navigator as ColorProvider
        val state = summary as WidgetState
        val line = detail as FamilyLimitLine?
        val colors = viewModel as WidgetColors
        GlanceRow(
          modifier = GlanceModifier.fillMaxWidth(),
          verticalAlignment = GlanceAlignment.CenterVertically
        ) {
          LimitHeader(state, line, key, context, accent)
        }
        if (line != null) {
          val limit = line.limitMinutes
          // Guards the division below: a zero or negative limit skips both the spacer and the
          // gauge.
          if (limit > 0) {
            GlanceSpacer(GlanceModifier.height(4.dp))
            // Warning colour once the limit is reached or 15 minutes or less remain
            val barColor = if (!line.isExhausted && line.leftMinutes > 15) colors.bar else accent
            // Fill ratio is used over limit, e.g. 45 of 60 minutes gives 0.75; with 15 minutes
            // left the accent is used, and with 16 left colors.bar.
            LinearGauge(line.usedMinutes.toFloat() / limit, barColor, colors.track, 6)
          }
        }
        var heading = key
        if (line != null) {
          // Other visible limits besides this one
          val others = state.lines.count { !it.hidden } - 1
          val dto = line.source
          val minutes = line.limitMinutes
          // Whole-device limits format [key] and the minutes; other limits also insert the
          // FamilyRowText of the DTO, built from the context's row labels and unit.
          val text = if (dto.whole_device) {
            context.getString(2131824177, key, formatMinutes(minutes))
          } else {
            context.getString(
              2131824176,
              key,
              FamilyRowText.format(dto, rowLabelsFor(context).labels, rowLabelsFor(context).unit),
              formatMinutes(minutes)
            )
          }
          // The middle-dot suffix with the count is added only when other visible limits exist,
          // e.g. three visible lines give others = 2; zero or less adds nothing.
          heading = text + if (others > 0) "  \u00b7  " + context.getString(2131824189, others) else ""
        }
        if (line != null) {
          GlanceText(
            heading,
            GlanceModifier.padding(3.dp),
            GlanceTextStyle(color = colors.title, fontSize = 12.sp),
            1
          )
        }
        val status = state.syncStatus
        if (status != null) {
          // The when is an expression with no else, so it must cover each status type; a null
          // failure reason falls back to another string, and a success without a time uses its own
          // string.
          val statusText = when (status) {
            SyncPending -> context.getString(2131824220)
            is SyncFailed -> context.getString(
              2131824218,
              status.reason ?: context.getString(2131824219),
              status.code
            )
            is SyncSucceeded -> status.at?.let {
              context.getString(2131824221, formatTimestamp(context, it))
            } ?: context.getString(2131824222)
          }
          GlanceText(
            statusText,
            style = GlanceTextStyle(color = colors.muted, fontSize = 12.sp),
            maxLines = 1
          )
        }
        // The action row needs [default] true and at least one of the two actions set.
        if (default && (state.primaryAction != null || state.secondaryAction != null)) {
          GlanceRow(modifier = GlanceModifier.fillMaxWidth()) {
            ActionButtons(state, colors, context)
          }
        }
      }
      else -> {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
          // The primary button runs the navigator callback and is disabled while [default] is
          // true; the same flag is passed on to the phone fields.
          OnbPrimaryButton(
            stringResource(2131822662),
            navigator as () -> Unit,
            enabled = !default,
            icon = { ContinueIcon() }
          )
          OnbSectionTitle(stringResource(2131822561), null)
          OnbCard(null) {
            PhoneNumberFields(
              key,
              viewModel as (String) -> Unit,
              detail as String,
              summary as (String) -> Unit,
              default,
              message as () -> Unit
            )
          }
        }
      }
    }
  }
}
