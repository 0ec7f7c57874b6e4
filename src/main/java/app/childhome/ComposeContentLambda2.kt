/*
 * Renders one of about thirty small pieces of composable content, chosen by the integer branch and
 * fed by a single captured value cast to whatever type that branch expects. Each call resolves a
 * real Composer, may skip the whole body, then runs exactly one branch and returns. Several
 * branches keep callbacks in the composer's remembered slots inside replace groups, so the same
 * lambda instance is reused until its captured object changes. Branch 24 builds further instances
 * of this class with branch 23, one per restriction action, so one class supplies both the option
 * list and each option's label. The snooze icon in branch 20 is built once and shared through
 * SnoozeIcon.cached.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.childhome

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agenda.OccurrenceList
import app.calendar.CalendarImportStatus
import app.dashboard2.ChildCallbacks
import app.child.ChildHeader
import app.components.AppIconImage
import app.components.BackButton
import app.components.ProfileRow
import app.components.SecondsLabel
import app.dashboard2.ContactInfo
import app.dashboard2.DetailsScreenState
import app.dashboard2.DeviceSpecificRestrictionAction
import app.dashboard2.EditTarget
import app.dashboard2.EditorScreenState
import app.dashboard2.FilterAccessUiStatus
import app.dashboard2.GatedFeature
import app.dashboard2.ResultState
import app.dashboard2.ScheduleTask
import app.dashboard2.StatusBadgeState
import app.dashboard2.TaskListItemCallbacks
import app.dashboard2.TaskListUiState
import app.dashboard2.TeamsComposables
import app.dashboard2.TeamsViewModel
import app.dashboard2.VerificationStatus
import app.icons.SnoozeIcon
import app.icons.StatusBadge
import app.material.ExtendedActionButton
import app.material.OptionRow
import app.messages.InfoMessage
import app.theme.AppColors
import app.theme.AppIcon
import app.theme.LocalAppColors
import app.theme.LocalAppFontFamily
import app.theme.MotifMode
import com.welleren.data.api.DeviceManagerDto
import com.welleren.data.api.OrgMember
import com.welleren.data.model.GeofenceDto
import java.time.Instant
import kotlin.reflect.KFunction

/**
 * The same class serves many call sites: branch selects the body and captured carries its input. A
 * captured value of the wrong type for its branch fails with ClassCastException when the branch
 * casts it.
 */
class ComposeContentLambda2(val captured: Any?, val branch: Int) : Function2<Any?, Int, Unit> {
    /**
     * The second parameter follows the composable change-flag convention and is only read for the
     * skip check below.
     */
    override fun invoke(composerArg: Any?, _changed: Int) {
        // Entered through G0.c_2 with the composer adapter, or directly with a real composer.
        val composer = y0.m_2.realOf(composerArg)
        // Nothing changed since the last composition: skip this group.
        if ((_changed and 3) == 2 && composer.skipping) {
            // Skipping happens only when the low two bits of _changed equal 2 and the composer
            // also reports skipping; in every other case the selected branch runs in full.
            composer.skipToGroupEnd()
            return
        }
        // Branches 0 to 28 are matched explicitly; any other value, negative ones included, falls
        // through to the MotifMode branch at the end.
        when (branch) {
            0 -> {
                OccurrenceList((captured as ChildState).calendarOccurrences, null, composer, 0)
                return
            }
            1 -> {
                val size = 24f
                AppIconImage(captured as AppIcon, size, composer, 48)
                return
            }
            2 -> {
                val child = captured as ChildCallbacks
                ProfileRow(child.title, child.subtitle, child.checked, 72, null, composer, 3072, 16)
                return
            }
            3 -> {
                // The header name is the single format argument passed to h7.c5_2.j, and its
                // result is handed to u0.h4_2.b with the remaining arguments set to zero, null or
                // false.
                u0.h4_2.b(h7.c5_2.j(2131823916, arrayOf<Any?>((captured as ChildHeader).name), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            4 -> {
                val modifier = androidx.compose.foundation.layout.c_2.n(Modifier, 20f)
                u0.H0_2.a(captured as ImageVector, null, modifier, 0L, composer, 432, 8)
                return
            }
            5 -> {
                val status = captured as CalendarImportStatus
                // Each of the twelve CalendarImportStatus ordinals, 0 to 11, maps to its own
                // resource id; for example ordinal 3 picks 2131822934. An ordinal above 11 throws
                // NoWhenBranchMatchedException, so adding a constant to the enum needs a new arm
                // here.
                val reasonRes = when (status.ordinal) {
                    0 -> 2131822935
                    1 -> 2131822933
                    2 -> 2131822927
                    3 -> 2131822934
                    4 -> 2131822924
                    5 -> 2131822930
                    6 -> 2131822931
                    7 -> 2131822929
                    8 -> 2131822925
                    9 -> 2131822926
                    10 -> 2131822928
                    11 -> 2131822932
                    else -> throw NoWhenBranchMatchedException()
                }
                // The reason text returned by h7.c5_2.i becomes the only element of the argument
                // array for resource 2131822922, so the outer string is built around the inner
                // one.
                val label = h7.c5_2.j(2131822922, arrayOf<Any?>(h7.c5_2.i(reasonRes, composer)), composer)
                u0.h4_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            6 -> {
                val form = captured as TaskListItemCallbacks?
                val label = h7.c5_2.i(if (form == null) 2131820816 else if (form.existing == null) 2131820760 else 2131820769, composer)
                // Colour and font come from the current LocalAppColors and LocalAppFontFamily
                // providers; the casts assume those locals hold AppColors and FontFamily.
                val color = (composer.consume(LocalAppColors) as AppColors).textSecondary
                val fontFamily = composer.consume(LocalAppFontFamily) as FontFamily
                u0.h4_2.b(label, null, color, 0L, null, androidx.compose.ui.text.font.FontWeight.Bold, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970)
                return
            }
            7 -> {
                u0.h4_2.b(h7.c5_2.i((captured as ResultState).titleRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            8 -> {
                SecondsLabel(captured as Int?, null, composer, 0)
                return
            }
            9 -> {
                val state = captured as TaskListUiState
                // The range start goes first and the end second, so the resource's format
                // placeholders must expect them in that order.
                val args = arrayOf<Any?>(state.range.start, state.range.end)
                u0.h4_2.b(h7.c5_2.j(2131821577, args, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            10 -> {
                u0.h4_2.b(h7.c5_2.j(2131821729, arrayOf<Any?>((captured as ScheduleTask).name), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            11 -> {
                composer.startReplaceGroup(579736796)
                val screen = captured as DetailsScreenState
                // changedInstance is true when a different DetailsScreenState arrives; only then
                // is a new lambda built around it. Without this check the remembered lambda would
                // keep calling onBack on the previous screen object.
                val changed = composer.changedInstance(screen)
                var onBack = composer.rememberedValue()
                if (changed || onBack === Composer.Empty) {
                    onBack = { screen.onBack() }
                    composer.updateRememberedValue(onBack)
                }
                composer.endReplaceGroup()
                BackButton(onBack as () -> Unit, null, false, null, composer, 0, 14)
                return
            }
            12 -> {
                // A null EditTarget selects 2131821746 and any non-null target selects 2131821741.
                u0.h4_2.b(h7.c5_2.i(if ((captured as EditTarget?) == null) 2131821746 else 2131821741, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            13 -> {
                // Only ordinals 0 to 2 are mapped; any further FilterAccessUiStatus constant would
                // throw here.
                val label = when ((captured as FilterAccessUiStatus).ordinal) {
                    0 -> 2131820896
                    1 -> 2131820899
                    2 -> 2131820901
                    else -> throw NoWhenBranchMatchedException()
                }
                u0.h4_2.b(h7.c5_2.i(label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            14 -> {
                // The manager's user_id, not a display name, is the format argument.
                u0.h4_2.b(h7.c5_2.j(2131821087, arrayOf<Any?>((captured as DeviceManagerDto).user_id), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            15 -> {
                composer.startReplaceGroup(989765196)
                val editor = captured as EditorScreenState
                // Same remember pattern as branch 11, keyed on the EditorScreenState instance, so
                // BackButton receives a new lambda only when the editor object is replaced.
                val changed = composer.changedInstance(editor)
                var onBack = composer.rememberedValue()
                if (changed || onBack === Composer.Empty) {
                    onBack = { editor.onBack() }
                    composer.updateRememberedValue(onBack)
                }
                composer.endReplaceGroup()
                BackButton(onBack as () -> Unit, null, false, null, composer, 0, 14)
                return
            }
            16 -> {
                // Four VerificationStatus ordinals, 0 to 3, each pick their own message; any other
                // ordinal throws.
                val userMessage = when ((captured as VerificationStatus).ordinal) {
                    0 -> 2131822226
                    1 -> 2131822229
                    2 -> 2131822228
                    3 -> 2131822227
                    else -> throw NoWhenBranchMatchedException()
                }
                u0.h4_2.b(h7.c5_2.i(userMessage, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            17 -> {
                u0.h4_2.b(h7.c5_2.j(2131822253, arrayOf<Any?>((captured as GeofenceDto).name), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            18 -> {
                u0.h4_2.b(h7.c5_2.j(2131822398, arrayOf<Any?>((captured as OrgMember).name), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            19 -> {
                // The cast requires a java.util.ArrayList; other list types fail. joinToString
                // calls toString on each element and puts a newline between them, so ["a", "b"]
                // produces "a\nb", and an empty list produces nothing at all.
                val warnings = captured as java.util.ArrayList<*>
                if (!warnings.isEmpty()) {
                    u0.h4_2.b(warnings.joinToString("\n"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return
            }
            20 -> {
                // Builds the snooze icon once and caches it.
                var icon = SnoozeIcon.cached
                // SnoozeIcon.cached is shared by every instance, so the path below is built on the
                // first call that reaches this branch and reused afterwards.
                if (icon == null) {
                    // The icon is 24 by 24 dp over a 24 by 24 viewport and is not mirrored in
                    // right-to-left layouts.
                    val builder = ImageVector.Builder(name = "Filled.Snooze", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false)
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder()
                    // The first two subpaths are slanted bars near the top-left and top-right
                    // corners.
                    path.moveTo(7.88f, 3.39f)
                    path.lineTo(6.6f, 1.86f)
                    path.lineTo(2.0f, 5.71f)
                    path.lineToRelative(1.29f, 1.53f)
                    path.lineToRelative(4.59f, -3.85f)
                    path.close()
                    path.moveTo(22.0f, 5.72f)
                    path.lineToRelative(-4.6f, -3.86f)
                    path.lineToRelative(-1.29f, 1.53f)
                    path.lineToRelative(4.6f, 3.86f)
                    path.lineTo(22.0f, 5.72f)
                    path.close()
                    // The outer circle has radius 9 around (12, 13) and is traced top, left,
                    // bottom, right; the inner circle of radius 7 is traced bottom, left, top,
                    // right. Because the directions are opposite, NonZero filling fills only the
                    // ring between them.
                    path.moveTo(12.0f, 4.0f)
                    path.curveToRelative(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                    path.reflectiveCurveToRelative(4.02f, 9.0f, 9.0f, 9.0f)
                    path.curveToRelative(4.97f, 0.0f, 9.0f, -4.03f, 9.0f, -9.0f)
                    path.reflectiveCurveToRelative(-4.03f, -9.0f, -9.0f, -9.0f)
                    path.close()
                    path.moveTo(12.0f, 20.0f)
                    path.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                    path.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f)
                    path.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                    path.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                    path.close()
                    // This closed outline runs from (9, 9) to (15, 17) and draws a Z shape inside
                    // the ring.
                    path.moveTo(9.0f, 11.0f)
                    path.horizontalLineToRelative(3.63f)
                    path.lineTo(9.0f, 15.2f)
                    path.lineTo(9.0f, 17.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineToRelative(-3.63f)
                    path.lineTo(15.0f, 10.8f)
                    path.lineTo(15.0f, 9.0f)
                    path.lineTo(9.0f, 9.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
                    icon = builder.build()
                    SnoozeIcon.cached = icon
                }
                val contentDescription = h7.c5_2.i(2131823368, composer)
                val pausedUntil = captured as Instant?
                val tint = if (pausedUntil != null) {
                    composer.startReplaceGroup(-2034876775)
                    (composer.consume(LocalAppColors) as AppColors).accent
                } else {
                    composer.startReplaceGroup(-2034875946)
                    (composer.consume(LocalAppColors) as AppColors).inactive
                }
                composer.endReplaceGroup()
                u0.H0_2.a(icon, contentDescription, androidx.compose.foundation.layout.c_2.n(Modifier, 18f), tint, composer, 384, 0)
                return
            }
            21 -> {
                val label = h7.c5_2.i((captured as GatedFeature).labelRes, composer)
                val color = (composer.consume(LocalAppColors) as AppColors).textSecondary
                // Only the label and the textSecondary colour are set; unlike branch 6, no font or
                // weight is passed.
                u0.h4_2.b(label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                return
            }
            22 -> {
                u0.h4_2.b(h7.c5_2.j(2131824022, arrayOf<Any?>((captured as ContactInfo).displayName), composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            23 -> {
                u0.h4_2.b(h7.c5_2.i((captured as DeviceSpecificRestrictionAction).labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            24 -> {
                // One selectable row per restriction action; the captured state holds the selected ordinal.
                for (action in DeviceSpecificRestrictionAction.entries) {
                    // The captured MutableIntState holds the ordinal of the selected action, so
                    // for each action isCurrent is true only when that ordinal matches.
                    val selectedIndex = captured as MutableIntState
                    val isCurrent = selectedIndex.intValue == action.ordinal
                    composer.startReplaceGroup(-1713704689)
                    // The selection lambda is remembered separately in each iteration and rebuilt
                    // only when the state object or the action changes. Writing intValue moves
                    // isCurrent to the tapped row the next time the value is read.
                    val changed = composer.changed(selectedIndex) or composer.changed(action)
                    var onSelected = composer.rememberedValue()
                    if (changed || onSelected === Composer.Empty) {
                        onSelected = { selectedIndex.intValue = action.ordinal }
                        composer.updateRememberedValue(onSelected)
                    }
                    composer.endReplaceGroup()
                    // The row label is another ComposeContentLambda2 on branch 23 holding this
                    // action, so it shows the action's labelRes; it is passed to G0.d_2.c together
                    // with key -40021555 and y0.p_2(composer).
                    val label = G0.d_2.c(-40021555, ComposeContentLambda2(action, 23), y0.p_2(composer))
                    OptionRow(isCurrent, onSelected as () -> Unit, null, false, label, null, (composer.consume(LocalAppColors) as AppColors).primary, (composer.consume(LocalAppColors) as AppColors).inactive, null, composer, 24576)
                }
                return
            }
            25 -> {
                val state = captured as StatusBadgeState
                StatusBadge(state.status, state.detail, null, composer, 0)
                return
            }
            26 -> {
                composer.startReplaceGroup(-1182003155)
                val viewModel = captured as TeamsViewModel
                // The bound reference viewModel::openForm is remembered and rebuilt only when a
                // different TeamsViewModel arrives. It is later cast to () -> Unit, which requires
                // openForm to take no parameters.
                val changed = composer.changedInstance(viewModel)
                var openForm = composer.rememberedValue()
                if (changed || openForm === Composer.Empty) {
                    openForm = viewModel::openForm
                    composer.updateRememberedValue(openForm)
                }
                val openFormRef = openForm as KFunction<*>
                composer.endReplaceGroup()
                val containerColor = (composer.consume(LocalAppColors) as AppColors).primary
                val contentColor = (composer.consume(LocalAppColors) as AppColors).onPrimary
                // Label and icon come from TeamsComposables.fabText and fabIcon, and the colours
                // come from primary and onPrimary of the current app colours.
                ExtendedActionButton(TeamsComposables.fabText, TeamsComposables.fabIcon, openFormRef as () -> Unit, null, false, null, containerColor, contentColor, null, null, composer, 54)
                return
            }
            27 -> {
                u0.h4_2.b((captured as InfoMessage).text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
            28 -> {
                // The Boolean? has three states: true picks 2131823715, false picks 2131823714 and
                // null picks 2131823716, each inside its own replace group.
                val success = captured as Boolean?
                val label: String
                if (success == true) {
                    composer.startReplaceGroup(-321789739)
                    label = h7.c5_2.i(2131823715, composer)
                    composer.endReplaceGroup()
                } else if (success == false) {
                    composer.startReplaceGroup(-321787146)
                    label = h7.c5_2.i(2131823714, composer)
                    composer.endReplaceGroup()
                } else {
                    if (success != null) {
                        composer.startReplaceGroup(-321790984)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(-321784554)
                    label = h7.c5_2.i(2131823716, composer)
                    composer.endReplaceGroup()
                }
                // Only true uses the success colour; false and null both use inactive.
                val color = if (success == true) {
                    composer.startReplaceGroup(-321780502)
                    (composer.consume(LocalAppColors) as AppColors).success
                } else {
                    composer.startReplaceGroup(-321779735)
                    (composer.consume(LocalAppColors) as AppColors).inactive
                }
                composer.endReplaceGroup()
                // The label is drawn at 14 sp with medium weight, so this line is styled apart
                // from the plain labels in the other branches.
                u0.h4_2.b(label, null, color, 14.sp, null, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                return
            }
            else -> {
                // MotifMode ordinals 0, 1 and 2 map to 2131820686, 2131820685 and 2131820684; any
                // other ordinal throws NoWhenBranchMatchedException.
                val label = when ((captured as MotifMode).ordinal) {
                    0 -> 2131820686
                    1 -> 2131820685
                    2 -> 2131820684
                    else -> throw NoWhenBranchMatchedException()
                }
                u0.h4_2.b(h7.c5_2.i(label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return
            }
        }
    }
}
