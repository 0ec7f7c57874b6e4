/*
 * Supplies a fixed set of reusable content lambdas. Each ButtonSamples holds an index, and invoke
 * switches on it to emit one piece of content: usually a single TextWidget label read from a
 * string resource, sometimes preceded by an IconView icon or replaced by a SectionHeaders header.
 * The companion object creates one shared instance per index from 0 to 29, so callers reuse those
 * instances instead of allocating new ones. Each call first checks the changed flags and may skip
 * to the group end; otherwise it renders the branch for its index. Index 10 also builds a vector
 * icon on its first use and keeps it in PersonAddAltIcon.cached for later calls.
 */
package app.dashboard2

import common.FilledButtonIcon
import app.biometric.ui.FontSizes
import common.OutlinedButtonIcon
import app.biometric.ui.PeerStatsUi
import common.PersonAddAltIcon
import common.PrimaryButtonIcon
import common.SecondaryButtonIcon
import common.SectionHeaders
import composition.ComposeContext
import composition.ComposeContextImpl
import drawing.PathStarts
import helpers.IconLabels
import androidx.compose.ui.Modifier
import graphics.Colors
import graphics.SolidBrush
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.theme.LocalAppColors
import vector.VectorDefaults
import vector.VectorIconBuilder
import widgets.IconView
import widgets.TextWidget

/** Content lambdas for buttons and list items; [index] selects which one is drawn. */
class ButtonSamples(
    @JvmField val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each index from 0 to 29 is bound once. The content drawn comes from the when in invoke, not
     * from the constant's name: the icon cached in PersonAddAltIcon is drawn by index 10
     * (TextButtonAltTwo), while index 12 (AddPersonIconButton) draws only text.
     */
    companion object {
        @JvmField val FilledButton = ButtonSamples(0)
        @JvmField val FilledTextButton = ButtonSamples(1)
        @JvmField val ItemWithLabel = ButtonSamples(2)
        @JvmField val ItemOutlinedLabel = ButtonSamples(3)
        @JvmField val OutlinedButton = ButtonSamples(4)
        @JvmField val TextButtonFirst = ButtonSamples(5)
        @JvmField val TextButtonSecondary = ButtonSamples(6)
        @JvmField val TextButtonPrimary = ButtonSamples(7)
        @JvmField val TextButtonAlt = ButtonSamples(8)
        @JvmField val TextButtonIconAlt = ButtonSamples(9)
        @JvmField val TextButtonAltTwo = ButtonSamples(10)
        @JvmField val TextButtonLabel = ButtonSamples(11)
        @JvmField val AddPersonIconButton = ButtonSamples(12)
        @JvmField val ButtonFilledLarge = ButtonSamples(13)
        @JvmField val TextButtonDismiss = ButtonSamples(14)
        @JvmField val TextButtonDelete = ButtonSamples(15)
        @JvmField val FilledButtonWithIcon = ButtonSamples(16)
        @JvmField val TextButtonOk = ButtonSamples(17)
        @JvmField val TextButtonCancel = ButtonSamples(18)
        @JvmField val ButtonLinked = ButtonSamples(19)
        @JvmField val OutlinedButtonIcon = ButtonSamples(20)
        @JvmField val OutlinedTextButton = ButtonSamples(21)
        @JvmField val ItemTextButton = ButtonSamples(22)
        @JvmField val ItemIconButton = ButtonSamples(23)
        @JvmField val FilledButtonIconText = ButtonSamples(24)
        @JvmField val ButtonBlankLabel = ButtonSamples(25)
        @JvmField val ButtonHelp = ButtonSamples(26)
        @JvmField val TextButtonRetry = ButtonSamples(27)
        @JvmField val TextButtonNext = ButtonSamples(28)
        /**
         * Index 29 has no case of its own in invoke, so it falls to the else branch, as does any
         * index outside 0 to 28.
         */
        @JvmField val TextButtonDefault = ButtonSamples(29)
    }

    /**
     * Casts `composer` to ComposeContext and `changed` to Number, so other argument types throw
     * ClassCastException. `scope` is never read, and every path returns Unit.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // This base Modifier is the starting modifier passed to every icon and spaced-label call
        // below.
        val modifier = Modifier
        val done = Unit
        val composable = composer as ComposeContext
        // Worked values for the skip test below: flags 16 gives 16 and 0x11 = 16, so skipping is
        // considered. Flags 17 gives 17 and flags 0 gives 0, and both of those go straight to
        // drawing.
        val flags = (changed as Number).toInt()
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((flags and 0x11) == 16) {
            // The skip path needs the concrete ComposeContextImpl, so a different ComposeContext
            // implementation with these flags throws ClassCastException here.
            val impl = composable as ComposeContextImpl
            // If the composer is not skipping, control falls through and the branch is drawn even
            // though the flags matched.
            if (impl.isSkipping()) {
                impl.skipToGroupEnd()
                // Returning before the when means no widget call runs on a skipped pass.
                return done
            }
        }
        // Each branch emits through composable. Branches differ in string id, in an optional icon,
        // in font size, weight or colour, and in the trailing integer arguments that accompany
        // those choices.
        when (index) {
            // The icon is emitted before the label, so the composition order is icon then text,
            // and swapping the two calls reverses it.
            0 -> {
                IconView.show(FilledButtonIcon.get(), null, androidx.compose.foundation.layout.c_2.n(modifier, 16), 0L, composable, 432, 8)
                TextWidget.show(
                    IconLabels.spacedString(modifier, 4, composable, 2131822244, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composable, 0, 0, 131070
                )
            }
            // This is the plain-label pattern shared by most branches: a resolved string followed
            // by default arguments and the same trailing integers.
            1 -> TextWidget.show(
                PeerStatsUi.string(2131822252, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            2 -> {
                val label = PeerStatsUi.string(2131822272, composable)
                // The colour comes from consuming LocalAppColors on the current composition. Like
                // the skip path, this requires composable to be a ComposeContextImpl.
                val colorsLocal = LocalAppColors
                TextWidget.show(
                    label, null, ((composable as ComposeContextImpl).consume(colorsLocal) as AppColors).textSecondary, FontSizes.sp(13), null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composable, 3072, 0, 131058
                )
            }
            // Differs from index 2 only in its string id and in using 12 sp instead of 13 sp.
            3 -> {
                val label = PeerStatsUi.string(2131822268, composable)
                val colorsLocal = LocalAppColors
                TextWidget.show(
                    label, null, ((composable as ComposeContextImpl).consume(colorsLocal) as AppColors).textSecondary, FontSizes.sp(12), null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composable, 3072, 0, 131058
                )
            }
            4 -> TextWidget.show(
                PeerStatsUi.string(2131820873, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            5 -> TextWidget.show(
                PeerStatsUi.string(2131822951, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            // Indices 6, 7, 8, 9 and 28 make identical calls with the same string id. Each is a
            // separate copy, so editing one leaves the others unchanged.
            6 -> TextWidget.show(
                PeerStatsUi.string(2131821714, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            7 -> TextWidget.show(
                PeerStatsUi.string(2131821714, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            8 -> TextWidget.show(
                PeerStatsUi.string(2131821714, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            9 -> TextWidget.show(
                PeerStatsUi.string(2131821714, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            10 -> {
                // The icon is built once and cached.
                var icon = PersonAddAltIcon.cached
                if (icon == null) {
                    // The icon is built on a 24 by 24 viewport, and every coordinate below is in
                    // that space.
                    val builder = VectorIconBuilder("Filled.PersonAddAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorDefaults.defaultFillType
                    val fill = SolidBrush(Colors.BLACK)
                    // First subpath, traced: from (13,8) the relative curve ends at (9,4), then
                    // the curves pass (5,8) and (9,12) and return to (13,8). This gives a closed
                    // curve of radius 4 centred on (9,8).
                    val path = PathStarts.startAt(13.0f, 8.0f)
                    path.relCurveTo(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                    path.reflectiveCurveTo(5.0f, 5.79f, 5.0f, 8.0f)
                    path.relReflectiveCurveTo(1.79f, 4.0f, 4.0f, 4.0f)
                    path.reflectiveCurveTo(13.0f, 10.21f, 13.0f, 8.0f)
                    path.close()
                    // Second closed curve, of radius 2 around the same centre (9,8): it passes
                    // (9,10), (7,8) and (9,6) and returns to (11,8).
                    path.moveTo(11.0f, 8.0f)
                    path.relCurveTo(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
                    path.reflectiveCurveTo(7.0f, 9.1f, 7.0f, 8.0f)
                    path.relReflectiveCurveTo(0.9f, -2.0f, 2.0f, -2.0f)
                    path.reflectiveCurveTo(11.0f, 6.9f, 11.0f, 8.0f)
                    path.close()
                    // Outer body outline: down to (1,20), right to (17,20), up to (17,18), curve
                    // to (9,14), then back to (1,18).
                    path.moveTo(1.0f, 18.0f)
                    path.relVerticalLineTo(2.0f)
                    path.relHorizontalLineTo(16.0f)
                    path.relVerticalLineTo(-2.0f)
                    path.relCurveTo(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f)
                    path.reflectiveCurveTo(1.0f, 15.34f, 1.0f, 18.0f)
                    path.close()
                    // Inner body outline: from (3,18) it curves to (9,16) and then to (15,18), and
                    // the horizontal line returns to x = 3.
                    path.moveTo(3.0f, 18.0f)
                    path.relCurveTo(0.2f, -0.71f, 3.3f, -2.0f, 6.0f, -2.0f)
                    path.relCurveTo(2.69f, 0.0f, 5.78f, 1.28f, 6.0f, 2.0f)
                    path.horizontalLineTo(3.0f)
                    path.close()
                    // Plus-shaped outline: it spans x 15 to 23 and y 7 to 15, with arms 2 units
                    // wide, and closes at (20,15), where it started.
                    path.moveTo(20.0f, 15.0f)
                    path.relVerticalLineTo(-3.0f)
                    path.relHorizontalLineTo(3.0f)
                    path.relVerticalLineTo(-2.0f)
                    path.relHorizontalLineTo(-3.0f)
                    path.verticalLineTo(7.0f)
                    path.relHorizontalLineTo(-2.0f)
                    path.relVerticalLineTo(3.0f)
                    path.relHorizontalLineTo(-3.0f)
                    path.relVerticalLineTo(2.0f)
                    path.relHorizontalLineTo(3.0f)
                    path.relVerticalLineTo(3.0f)
                    path.horizontalLineTo(20.0f)
                    path.close()
                    // All five closed subpaths go into one path node list, filled with a solid
                    // black brush.
                    VectorIconBuilder.addPath(builder, path.nodes, 0, fill)
                    icon = builder.build()
                    // Storing the built icon here means later index-10 calls, from any instance,
                    // reuse it without rebuilding.
                    PersonAddAltIcon.cached = icon
                }
                // Passes 18 to the modifier call where indices 0, 24 and 25 pass 16.
                IconView.show(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 18), 0L, composable, 432, 8)
                TextWidget.show(
                    IconLabels.spacedString(modifier, 4, composable, 2131822381, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composable, 0, 0, 131070
                )
            }
            11 -> TextWidget.show(
                PeerStatsUi.string(2131822950, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            // Unlike the plain-label branches, this one passes 1 in the slot the others leave at
            // 0, and uses different trailing integers (3072, 122878).
            12 -> TextWidget.show(
                PeerStatsUi.string(2131823801, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                1, 0, null, null, composable, 0, 3072, 122878
            )
            13 -> TextWidget.show(
                PeerStatsUi.string(2131822191, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            14 -> TextWidget.show(
                PeerStatsUi.string(2131820692, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            15 -> TextWidget.show(
                PeerStatsUi.string(2131820692, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            // Branches that set a font weight also pass different trailing integers from the plain
            // labels (196608 and 131038 here). When a styling argument is added or removed, these
            // values must stay consistent with it.
            16 -> TextWidget.show(
                PeerStatsUi.string(2131822765, composable), null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composable, 196608, 0, 131038
            )
            17 -> TextWidget.show(
                PeerStatsUi.string(2131823190, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            18 -> {
                // The name is fully qualified because the companion's own OutlinedButtonIcon
                // constant is in scope inside this class and would otherwise win over the import.
                IconView.show(common.OutlinedButtonIcon.get(), null, androidx.compose.foundation.layout.c_2.n(modifier, 18), 0L, composable, 432, 8)
                TextWidget.show(
                    IconLabels.spacedString(modifier, 6, composable, 2131821997, composable), null, 0L, FontSizes.sp(13), null, FontWeight.Medium, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composable, 199680, 0, 131030
                )
            }
            // Uses 16 sp with SemiBold. Branches that set both a size and a weight use 199680 and
            // 131030 as their trailing integers.
            19 -> TextWidget.show(
                PeerStatsUi.string(2131822029, composable), null, 0L, FontSizes.sp(16), null, FontWeight.SemiBold, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composable, 199680, 0, 131030
            )
            // Same string id as index 17, differing only in the SemiBold weight.
            20 -> TextWidget.show(
                PeerStatsUi.string(2131823190, composable), null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composable, 196608, 0, 131038
            )
            // Indices 21, 22 and 23 use SectionHeaders instead of TextWidget and differ only in
            // string id.
            21 -> SectionHeaders.header(PeerStatsUi.string(2131820874, composable), null, composable, 0, 2)
            22 -> SectionHeaders.header(PeerStatsUi.string(2131823149, composable), null, composable, 0, 2)
            23 -> SectionHeaders.header(PeerStatsUi.string(2131823150, composable), null, composable, 0, 2)
            // Same icon-plus-spaced-label shape as index 0, but with the icon from
            // PrimaryButtonIcon and a SemiBold label.
            24 -> {
                IconView.show(PrimaryButtonIcon.get(), null, androidx.compose.foundation.layout.c_2.n(modifier, 16), 0L, composable, 432, 8)
                TextWidget.show(
                    IconLabels.spacedString(modifier, 4, composable, 2131823155, composable), null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composable, 196608, 0, 131038
                )
            }
            // Identical to index 24 except for the icon from SecondaryButtonIcon and its string
            // id.
            25 -> {
                IconView.show(SecondaryButtonIcon.get(), null, androidx.compose.foundation.layout.c_2.n(modifier, 16), 0L, composable, 432, 8)
                TextWidget.show(
                    IconLabels.spacedString(modifier, 4, composable, 2131823160, composable), null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composable, 196608, 0, 131038
                )
            }
            26 -> TextWidget.show(
                PeerStatsUi.string(2131823166, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            // Same string id and arguments as indices 14 and 15.
            27 -> TextWidget.show(
                PeerStatsUi.string(2131820692, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            28 -> TextWidget.show(
                PeerStatsUi.string(2131821714, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
            else -> TextWidget.show(
                PeerStatsUi.string(2131823424, composable), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composable, 0, 0, 131070
            )
        }
        // Every path that draws ends here and returns Unit, matching the early skip return.
        return done
    }
}
