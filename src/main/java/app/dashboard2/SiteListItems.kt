/*
 * Builds dashboard content from one list of items through a single invoke entry point, where
 * caseIndex picks a site card, a caption, a category breakdown, a strip of day cells, button
 * content, or a call into ColorUtils. Every branch starts with the same test on the changed bits
 * and the composer's C(); when that test passes, the branch only calls P(). The drawing branches
 * build each layout node by hand in a fixed order: a0, then l with the node constructor or j0
 * depending on O, then the measure-policy, locals, key-hash and modifier setters, and later a
 * closing p(true). Both items and caseIndex are fixed at construction, and nothing is kept between
 * calls.
 */
package app.dashboard2

import com.welleren.data.api.ChildDaySiteDto
import app.tasks.LogUtil
import app.family.ui.Tone
import app.biometric.ui.surfaceCard
import app.biometric.ui.CategoryLabels
import app.media.ColorUtils
import app.theme.LocalAppColors
import app.theme.AppColors

/**
 * Draws one of several item-driven pieces of content, chosen by caseIndex. Cases 0, 2 and 3 cast
 * every entry to ChildDaySiteDto, CategoryUsage and HeatmapDay respectively, so an entry of another
 * type throws ClassCastException as soon as it is reached. Any index other than 0 to 5 goes to
 * ColorUtils.content.
 */
class SiteListItems(
    val items: List<Any?>,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The three arguments arrive untyped to match Function3. The composer is cast to y0.m_2 and
     * the changed value to Number. An argument of another type throws ClassCastException before
     * any branch runs, and scope is never read.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val composer = composerArg as y0.m_2
        val changed = (changedArg as Number).toInt()
        // In each branch, the changed value is masked with 0x11 and compared with 16. Only when it
        // matches and C() returns true does the branch skip its drawing and call P(). Any other
        // result, for example changed 0 or 17, draws the content.
        when (caseIndex) {

            // The site card draws one row per ChildDaySiteDto. Each row shows the label at the
            // start and the formatted duration after it, and both texts are 13 in size and take
            // their colors from LocalAppColors.
            0 -> {
                // Card listing the sites of the day, app name and domain next to the time spent
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    // The card modifier is built in this order: full width, then surfaceCard with
                    // the current AppColors read through the composer, then a_2.k with 12f.
                    // Changing the order changes which modifier wraps which.
                    val modifier = androidx.compose.ui.Modifier
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    val colorsLocal = LocalAppColors
                    val composerImpl = composer as y0.p_2
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(
                        fillWidth.surfaceCard(composerImpl.k(colorsLocal) as AppColors),
                        12f
                    )
                    val columnPolicy = d0.y.a(d0.m_2.g(4f), androidx.compose.ui.Alignment.Start, composer, 6)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnModifier = K0.a_2.d(cardModifier, composer)
                    val columnConstructor = j1.j.b
                    // Emit the layout node, then set its measure policy, locals, key hash and modifier
                    composerImpl.a0()
                    // O picks between l with the node constructor and j0. The same choice is
                    // repeated for every node this class opens, so a change to the pattern must be
                    // made at each site.
                    if (composerImpl.O) {
                        composerImpl.l(columnConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    y0.d_2.Z(j1.j.f, columnPolicy, composer)
                    y0.d_2.Z(j1.j.e, columnLocals, composer)
                    val setColumnKeyHash = j1.j.g
                    // The key-hash setter runs when O is set or when L() no longer equals the hash
                    // read from P before the node was opened. Otherwise the stored hash is left
                    // alone.
                    if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                        L5.m_2.p(columnKeyHash, composerImpl, columnKeyHash, setColumnKeyHash)
                    }
                    y0.d_2.Z(j1.j.d, columnModifier, composer)
                    // W is called with a fixed key before the loop, and the p(false) after the
                    // loop pairs with it. Each further call between them must stay balanced inside
                    // the loop.
                    composerImpl.W(1288118878)

                    // sortedWith returns a new list ordered by EventComparator(5), so items keeps
                    // its order for the other branches. The cast to ChildDaySiteDto happens per
                    // entry, so an entry of another type fails only when the loop reaches it.
                    for (entry in items.sortedWith(EventComparator(5))) {
                        val child = entry as ChildDaySiteDto
                        val rowPolicy = d0.q0.b(d0.m_2.a, androidx.compose.ui.Alignment.Top, composer, 0)
                        val rowKeyHash = composerImpl.P
                        val rowLocals = composerImpl.m()
                        val rowModifier = K0.a_2.d(modifier, composer)
                        val rowConstructor = j1.j.b
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(rowConstructor)
                        } else {
                            composerImpl.j0()
                        }
                        y0.d_2.Z(j1.j.f, rowPolicy, composer)
                        y0.d_2.Z(j1.j.e, rowLocals, composer)
                        val setRowKeyHash = j1.j.g
                        if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                            L5.m_2.p(rowKeyHash, composerImpl, rowKeyHash, setRowKeyHash)
                        }
                        y0.d_2.Z(j1.j.d, rowModifier, composer)
                        val rowScope = d0.t0_2.a
                        val appName = child.app_name
                        // With an app name, the name, the separator " · " and the domain are
                        // passed to LogUtil.join. With a null app name, the label is the domain
                        // alone.
                        val label = appName?.let { LogUtil.join(it, " \u00b7 ", child.domain) } ?: child.domain
                        val primaryText = (composerImpl.k(LocalAppColors) as AppColors).textPrimary
                        val fontSize = app.biometric.ui.B5_2.e(13)
                        // Only this text receives the rowScope.a modifier. The duration text that
                        // follows gets null, so the two texts in a row are not given the same
                        // modifier.
                        u0.h4_2.b(
                            label, rowScope.a(modifier, 1.0f, true), primaryText, fontSize, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056
                        )
                        // The raw seconds of the entry go through DurationFormatter.format, and
                        // the result is drawn in the textSecondary color.
                        u0.h4_2.b(
                            DurationFormatter.format(child.seconds), null,
                            (composerImpl.k(LocalAppColors) as AppColors).textSecondary, app.biometric.ui.B5_2.e(13), null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                        )
                        // This closes the row opened with a0 for the current entry. Every loop
                        // pass must reach it, or the next row would be opened inside this one.
                        composerImpl.p(true)
                    }
                    // p(false) ends the block started by W before the loop, and the p(true) after
                    // it closes the card column. Swapping the two would close the nodes out of
                    // order.
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }


            // The caption reads only whether items is empty to choose between two string
            // resources. The entries themselves are never cast or inspected, so this branch
            // accepts a list of any element type.
            1 -> {
                // Caption that depends on whether the list is empty
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    val text = h7.c5_2.i(if (items.isEmpty()) 2131820922 else 2131820921, composer)
                    u0.h4_2.b(
                        text, null, ((composer as y0.p_2).k(LocalAppColors) as AppColors).textSecondary,
                        app.biometric.ui.B5_2.e(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        3072, 0, 131058
                    )
                }
            }

            // The category breakdown sums all seconds first, then draws each CategoryUsage. Each
            // entry gets a colored dot, its label, minutes and seconds, its whole-number share in
            // bold, and a bar filled by that share.
            2 -> {
                // Card with one row per usage category: color dot, label, time, share and a progress bar
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    // The total must be complete before any row is drawn, because each percent at
                    // the top of the loop divides by it. A second pass over items is therefore
                    // needed.
                    var totalSeconds = 0
                    for (entry in items) {
                        totalSeconds += (entry as CategoryUsage).seconds
                    }
                    // The clamp keeps the divisor at least 1. With an empty list, or one whose
                    // seconds are all zero, every percent comes out as 0 rather than from a zero
                    // division.
                    if (totalSeconds < 1) {
                        totalSeconds = 1
                    }
                    val modifier = androidx.compose.ui.Modifier
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    val colorsLocal = LocalAppColors
                    val composerImpl = composer as y0.p_2
                    val cardModifier = androidx.compose.foundation.layout.a_2.l(
                        fillWidth.surfaceCard(composerImpl.k(colorsLocal) as AppColors),
                        14f, 6f
                    )
                    val top = d0.m_2.c
                    val start = androidx.compose.ui.Alignment.Start
                    val columnPolicy = d0.y.a(top, start, composer, 0)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.m()
                    val columnModifier = K0.a_2.d(cardModifier, composer)
                    val columnConstructor = j1.j.b
                    composerImpl.a0()
                    if (composerImpl.O) {
                        composerImpl.l(columnConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    y0.d_2.Z(j1.j.f, columnPolicy, composer)
                    y0.d_2.Z(j1.j.e, columnLocals, composer)
                    val setColumnKeyHash = j1.j.g
                    if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                        L5.m_2.p(columnKeyHash, composerImpl, columnKeyHash, setColumnKeyHash)
                    }
                    y0.d_2.Z(j1.j.d, columnModifier, composer)
                    composerImpl.W(2049035078)

                    for (entry in items) {
                        val usage = entry as CategoryUsage
                        // Float division is truncated by toInt. For example, 90 seconds of a
                        // 360-second total gives 25, so the bar fill is 25 / 100 = 0.25 of the
                        // width. Three equal categories give 33 each, so the shares can add up to
                        // less than 100.
                        val percent = (usage.seconds * 100.0f / totalSeconds).toInt()
                        val rowFill = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val spacing = 8f
                        val rowModifier = androidx.compose.foundation.layout.a_2.m(rowFill, 0.0f, spacing, 1)
                        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                        val startArrangement = d0.m_2.a
                        val rowPolicy = d0.q0.b(startArrangement, centerVertically, composer, 48)
                        val rowKeyHash = composerImpl.P
                        val rowLocals = composerImpl.m()
                        val rowMaterialized = K0.a_2.d(rowModifier, composer)
                        val constructor = j1.j.b
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.j0()
                        }
                        val setMeasurePolicy = j1.j.f
                        y0.d_2.Z(setMeasurePolicy, rowPolicy, composer)
                        val setLocals = j1.j.e
                        y0.d_2.Z(setLocals, rowLocals, composer)
                        val setKeyHash = j1.j.g
                        if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                            L5.m_2.p(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                        }
                        val setModifier = j1.j.d
                        y0.d_2.Z(setModifier, rowMaterialized, composer)
                        val rowScope = d0.t0_2.a
                        val dotSize = 12f
                        // The dot is a square 12f in size, and a spacer of the same 12f width
                        // separates it from the text column. Changing dotSize moves both the dot
                        // and the text.
                        val dotModifier = i7.w_2.a(androidx.compose.foundation.layout.c_2.n(modifier, dotSize), j0.e_2.a)
                        val rectangle = R0.M_2.a
                        val color = usage.color
                        d0.r_2.a(androidx.compose.foundation.a_2.b(dotModifier, color, rectangle), composer, 0)
                        d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, dotSize), composer)
                        val category = usage.category
                        // Known categories have a translated label, others show their raw key
                        val labelRes = CategoryLabels.labelRes(category)
                        // The W and p(false) pair surrounds only the conditional string lookup.
                        // Keeping the lookup between them keeps the calls balanced whether
                        // labelRes is null or not.
                        composerImpl.W(-1905375147)
                        val resolved: String? = if (labelRes == null) {
                            null
                        } else {
                            h7.c5_2.i(labelRes.toInt(), composer)
                        }
                        composerImpl.p(false)
                        // A category without a label resource shows its raw key as the label.
                        val label = resolved ?: category
                        val textColumnModifier = rowScope.a(modifier, 1.0f, true)
                        val textColumnPolicy = d0.y.a(d0.m_2.c, start, composer, 0)
                        val textColumnKeyHash = composerImpl.P
                        val textColumnLocals = composerImpl.m()
                        val textColumnMaterialized = K0.a_2.d(textColumnModifier, composer)
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.j0()
                        }
                        y0.d_2.Z(setMeasurePolicy, textColumnPolicy, composer)
                        y0.d_2.Z(setLocals, textColumnLocals, composer)
                        if (composerImpl.O || composerImpl.L() != textColumnKeyHash) {
                            L5.m_2.p(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
                        }
                        y0.d_2.Z(setModifier, textColumnMaterialized, composer)
                        val nameRowPolicy = d0.q0.b(startArrangement, androidx.compose.ui.Alignment.Top, composer, 0)
                        val nameRowKeyHash = composerImpl.P
                        val nameRowLocals = composerImpl.m()
                        val nameRowMaterialized = K0.a_2.d(modifier, composer)
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.j0()
                        }
                        y0.d_2.Z(setMeasurePolicy, nameRowPolicy, composer)
                        y0.d_2.Z(setLocals, nameRowLocals, composer)
                        if (composerImpl.O || composerImpl.L() != nameRowKeyHash) {
                            L5.m_2.p(nameRowKeyHash, composerImpl, nameRowKeyHash, setKeyHash)
                        }
                        y0.d_2.Z(setModifier, nameRowMaterialized, composer)
                        val primaryText = (composerImpl.k(LocalAppColors) as AppColors).textPrimary
                        val nameFontSize = app.biometric.ui.B5_2.e(14)
                        val nameModifier = rowScope.a(modifier, 1.0f, true)
                        // The two-slot array is created before the name text and filled just
                        // before the time text. Both slots hold Ints taken from the same seconds
                        // value.
                        val formatArgs = arrayOfNulls<Any>(2)
                        u0.h4_2.b(
                            label, nameModifier, primaryText, nameFontSize, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 3072, 0, 131056
                        )
                        val seconds = usage.seconds
                        // Minutes are not capped at 59. For example, 125 seconds gives 2 and 5,
                        // and 3725 seconds gives 62 and 5, because no hour part is split off.
                        formatArgs[0] = seconds / 60
                        formatArgs[1] = seconds % 60
                        u0.h4_2.b(
                            h7.c5_2.j(2131822839, formatArgs, composer), null,
                            (composerImpl.k(LocalAppColors) as AppColors).textSecondary, app.biometric.ui.B5_2.e(13), null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058
                        )
                        d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, spacing), composer)
                        // The share text uses the FontWeight.Bold argument and a different set of
                        // flag integers from the plain texts. The flags must change together with
                        // the arguments they go with.
                        u0.h4_2.b(
                            "$percent%", null, (composerImpl.k(LocalAppColors) as AppColors).textPrimary,
                            app.biometric.ui.B5_2.e(13), null, androidx.compose.ui.text.font.FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 199680, 0, 131026
                        )
                        // This p(true) closes only the name row. The text column stays open, so
                        // the spacer and bar below are stacked under the name row inside that
                        // column.
                        composerImpl.p(true)
                        d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 4f), composer)
                        val barFill = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                        val barHeight = 5f
                        // The track is full width and 5f high, with corner 3f and the
                        // progressBarBackground color. The filled part inside it reuses the same
                        // height and corner, so the two line up.
                        val barTrack = androidx.compose.foundation.layout.c_2.h(barFill, barHeight)
                        val barCorner = 3f
                        val trackModifier = androidx.compose.foundation.a_2.b(
                            i7.w_2.a(barTrack, j0.e_2.a(barCorner)),
                            (composerImpl.k(LocalAppColors) as AppColors).progressBarBackground, rectangle
                        )
                        val boxPolicy = d0.r_2.e(androidx.compose.ui.Alignment.TopStart, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.m()
                        val boxMaterialized = K0.a_2.d(trackModifier, composer)
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.j0()
                        }
                        y0.d_2.Z(setMeasurePolicy, boxPolicy, composer)
                        y0.d_2.Z(setLocals, boxLocals, composer)
                        if (composerImpl.O || composerImpl.L() != boxKeyHash) {
                            L5.m_2.p(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        y0.d_2.Z(setModifier, boxMaterialized, composer)
                        // Filled part of the bar, as wide as the category's share
                        d0.r_2.a(
                            androidx.compose.foundation.a_2.b(
                                i7.w_2.a(
                                    androidx.compose.foundation.layout.c_2.h(
                                        androidx.compose.foundation.layout.c_2.f(modifier, percent / 100.0f),
                                        barHeight
                                    ),
                                    j0.e_2.a(barCorner)
                                ),
                                color, rectangle
                            ),
                            composer, 0
                        )
                        // At this point the row, the text column and the track box opened with a0
                        // have no p(true) of their own inside the loop. This call receives the
                        // composer and three true flags at the end of every pass.
                        n5.d_2.r(composerImpl, true, true, true)
                    }
                    // As in the site card, p(false) pairs with the W before the loop, and p(true)
                    // closes the outer column.
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }
            // The day strip draws one cell per HeatmapDay inside a card with 4f gaps. Each cell
            // gets the same rowScope.a modifier and is colored by a Tone chosen from its score.
            3 -> {
                // Row of day cells colored by their score
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    val modifier = androidx.compose.ui.Modifier
                    val fillWidth = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
                    val colorsLocal = LocalAppColors
                    val composerImpl = composer as y0.p_2
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(
                        fillWidth.surfaceCard(composerImpl.k(colorsLocal) as AppColors),
                        10f
                    )
                    val gap = 4f
                    val rowPolicy = d0.q0.b(d0.m_2.g(gap), androidx.compose.ui.Alignment.Top, composer, 6)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowModifier = K0.a_2.d(cardModifier, composer)
                    val rowConstructor = j1.j.b
                    composerImpl.a0()
                    if (composerImpl.O) {
                        composerImpl.l(rowConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    y0.d_2.Z(j1.j.f, rowPolicy, composer)
                    y0.d_2.Z(j1.j.e, rowLocals, composer)
                    val setRowKeyHash = j1.j.g
                    if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                        L5.m_2.p(rowKeyHash, composerImpl, rowKeyHash, setRowKeyHash)
                    }
                    y0.d_2.Z(j1.j.d, rowModifier, composer)
                    val rowScope = d0.t0_2.a
                    composerImpl.W(2049132799)
                    // Only the last 14 entries are drawn. With 20 days, the first 6 are dropped,
                    // and with fewer than 14 days, all of them are shown.
                    for (entry in items.takeLast(14)) {
                        val day = entry as HeatmapDay
                        val score = day.score
                        // The lower bounds are inclusive. A score of 70 gives OK, 69 and 40 give
                        // WARN, and 39 or less, including negative scores, give DANGER.
                        val level = if (score >= 70) {
                            Tone.OK
                        } else if (score >= 40) {
                            Tone.WARN
                        } else {
                            Tone.DANGER
                        }
                        // The cell background comes from level.containerColor, and the day text
                        // color comes from level.contentColor. Both come from the same Tone, so
                        // the text and background always match.
                        val cellModifier = androidx.compose.foundation.a_2.b(
                            i7.w_2.a(
                                androidx.compose.foundation.layout.a_2.d(rowScope.a(modifier, 1.0f, true)),
                                j0.e_2.a(gap)
                            ),
                            level.containerColor(composer), R0.M_2.a
                        )
                        val boxPolicy = d0.r_2.e(androidx.compose.ui.Alignment.Center, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocals = composerImpl.m()
                        val boxMaterialized = K0.a_2.d(cellModifier, composer)
                        val boxConstructor = j1.j.b
                        composerImpl.a0()
                        if (composerImpl.O) {
                            composerImpl.l(boxConstructor)
                        } else {
                            composerImpl.j0()
                        }
                        y0.d_2.Z(j1.j.f, boxPolicy, composer)
                        y0.d_2.Z(j1.j.e, boxLocals, composer)
                        val setBoxKeyHash = j1.j.g
                        if (composerImpl.O || composerImpl.L() != boxKeyHash) {
                            L5.m_2.p(boxKeyHash, composerImpl, boxKeyHash, setBoxKeyHash)
                        }
                        y0.d_2.Z(j1.j.d, boxMaterialized, composer)
                        // The label is the last two characters of the date string. A string
                        // shorter than two characters is shown whole.
                        val dayLabel = day.date.takeLast(2)
                        val textColor = level.contentColor(composer)
                        val fontSize = app.biometric.ui.B5_2.e(9)
                        u0.h4_2.b(
                            dayLabel, null, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 3072, 0, 131058
                        )
                        // This closes the cell box opened for the current day. The later p(false)
                        // and p(true) end the W block and the row card.
                        composerImpl.p(true)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
            }
            // The button content is an icon 16f in size, a 4f spacer, and a SemiBold text. That
            // text formats a string resource with items.size, and the color passed to it is 0L.
            4 -> {
                // Button content: icon followed by a text with the number of items
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    val icon = app.biometric.ui.O6_2.a()
                    val modifier = androidx.compose.ui.Modifier
                    u0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(modifier, 16f), 0L, composer, 432, 8)
                    d0.e_2.b(androidx.compose.foundation.layout.c_2.r(modifier, 4f), composer)
                    val text = h7.c5_2.j(2131823161, arrayOf<Any?>(items.size), composer)
                    val fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
                    u0.h4_2.b(
                        text, null, 0L, app.biometric.ui.B5_2.e(13), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199680, 0, 131030
                    )
                }
            }

            // Index 5 hands the whole list to ColorUtils.items with the composer. What gets drawn
            // there depends only on that function.
            5 -> {
                if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                    (composer as y0.p_2).P()
                } else {
                    ColorUtils.items(items, composer, 0)
                }
            }
            else -> if ((changed and 0x11) == 16 && (composer as y0.p_2).C()) {
                (composer as y0.p_2).P()
            } else {
                ColorUtils.content(items, composer, 0)
            }
        }

        // Unit is returned after every branch, whether the content was drawn or P() was called.
        return Unit
    }
}
