/*
 * Draws one of four Compose or Glance UIs, chosen by the integer `kind` that each public
 * constructor fixes. Kind 0 is a name, email and password form with an optional radio row and
 * consent row. Kind 1 is the focus timer column with a label, an optional hint, a dial, a step
 * line and minute option chips. Kind 2 is the child widget text and usage bar, and kind 3 is an
 * email and password pair. The constructors store their arguments in the shared fields, and
 * `invoke` casts those fields back for its branch, so what a field holds depends on `kind`. Every
 * branch casts `p2` to `y0.m_2` and then `y0.p_2`; only kind 1 reads `p1`.
 */
package app.onboarding

import android.content.Context
import common.FlagAction
import common.SelectOption
import components.ConsentRow
import components.OnboardingPasswordField
import components.OnboardingTextField
import components.RadioStateRow
import focus.FocusTimerDialContent
import focus.FocusTimerDimens
import app.focus.FocusTimerState
import java.time.Instant
import java.util.Locale
import widgets.SelectionControl as SelectionStyle
import app.theme.AppColors
import app.theme.LocalAppColors
import ui.OptionChip
import ui.UsageProgressBar
import ui.appLabel
import app.biometric.ui.formatMinutes
import shared.formatUntil
import widget.AppLimit
import widget.AppUsage
import widget.BlockedUntil
import app.childwidget.ChildWidgetModel
import widget.NoLimit
import widget.TimeLimit
import app.family.widget.WidgetColors
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.unit.coerceIn
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import d0.b

/** Content lambdas for the onboarding forms, the focus timer and the child widget, selected by [kind]. */
class OnboardingLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in `invoke`: 0, 1 and 2 pick their own branches, and every other value
     * falls to the last branch, which only kind 3 reaches.
     */
    val kind: Int
    /**
     * Holds the Lock for kind 0, the FocusTimerState for kind 1, the ChildWidgetModel for kind 2,
     * and the email field's text for kind 3.
     */
    val source: Any?
    val action: Any?
    val flag: Boolean
    /**
     * Holds the consent callback for kind 0, the minutes state for kind 1, the accent
     * ColorProvider for kind 2, and the callback wrapped in FlagAction for kind 3.
     */
    val handler: Any?
    val options: Any?
    val extra: Any?

    private constructor(
        kind: Int,
        a: Any?,
        b: Any?,
        flag: Boolean,
        c: Any?,
        d: Any?,
        e: Any?
    ) {
        // These assignments are the only place the fields are set, so any new kind needs a
        // constructor that calls this one with its own number and argument order.
        this.kind = kind
        source = a
        action = b
        this.flag = flag
        handler = c
        options = d
        extra = e
    }

    /**
     * For kind 0, `colors` is only read for the email trailing icon, and `radio` only when the
     * password is non-empty.
     */
    constructor(lock: Lock, callback: (String) -> Unit, flag: Boolean, handler: () -> Unit, colors: AppColors, radio: RadioState) : this(
        0,
        lock,
        callback,
        flag,
        handler,
        colors,
        radio,
    )

    /**
     * For kind 1, `state1` goes into `action` and controls the label, the label colour and whether
     * the chips appear; `state3` goes into `extra` and holds the selected chip key.
     */
    constructor(focus: FocusTimerState, flag: Boolean, state1: androidx.compose.runtime.MutableState<Boolean>, state2: y0.a0_2, map: Map<String, Int>, state3: androidx.compose.runtime.MutableState<String>) : this(
        1,
        focus,
        state1,
        flag,
        state2,
        map,
        state3,
    )

    /**
     * For kind 2, `source2` is stored in `handler` and used as the accent colour, and `extra2` may
     * be null, in which case no usage bar is drawn.
     */
    constructor(child: ChildWidgetModel, context: Context, source2: androidx.glance.unit.ColorProvider, flag: Boolean, options2: WidgetColors, extra2: AppUsage?) : this(
        2,
        child,
        context,
        flag,
        source2,
        options2,
        extra2,
    )

    /**
     * For kind 3, `headline` becomes the email field's value and `text` the password field's
     * value; `callback` and `callback2` receive their edits.
     */
    constructor(headline: String, callback: (String) -> Unit, text: String, callback2: (String) -> Unit, flag: Boolean, handler2: () -> Unit) : this(
        3,
        headline,
        callback,
        flag,
        handler2,
        text,
        callback2,
    )

    /**
     * Each cast below throws ClassCastException if the arguments or fields do not have the types
     * the branch expects. In every branch, each c.W call is followed on each path by one
     * c.p(false), and each c.a0() by one c.p(true), so new branches should keep that pairing.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val argp2 = p2 as y0.m_2
                val intValue = (p3 as Number).toInt()
                val c = argp2 as y0.p_2
                // Only bits 0 and 4 of `intValue` are tested, so 16 passes this check while 17 or
                // 0 does not. Content is built unless the check passes and c.C() is also true.
                if ((intValue and 0x11) == 16 && c.C()) {
                    c.P()
                } else {
                    val lock = source as Lock
                    val title = lock.name
                    c.W(-836526091)
                    val callback = action as (String) -> Unit
                    // The name, email and password listeners each rebuild when `callback` or
                    // `lock` changes, or when the value from c.L() is `empty`; otherwise the
                    // stored listener is reused.
                    val nameChanged = c.f(callback) or c.f(lock)
                    var rememberedName = c.L()
                    val empty = y0.l_2.a
                    if (nameChanged || rememberedName === empty) {
                        // Index 0 is passed for the name field, 1 for the email field and 2 for
                        // the password field, all with the same callback and lock.
                        rememberedName = LockFieldChange(callback, lock, 0)
                        c.g0(rememberedName)
                    }
                    val onNameChange = rememberedName as (String) -> Unit
                    c.p(false)
                    OnboardingTextField(title, onNameChange, h7.c5_2.i(2131822666, c), androidx.compose.material.icons.Icons.Filled.Person, null, 0, 0, null, null, null, false, c, 0,
                        0, 2032)
                    c.W(-836516398)
                    val emailChanged = c.f(callback) or c.f(lock)
                    var rememberedEmail = c.L()
                    if (emailChanged || rememberedEmail === empty) {
                        rememberedEmail = LockFieldChange(callback, lock, 1)
                        c.g0(rememberedEmail)
                    }
                    val onEmailChange = rememberedEmail as (String) -> Unit
                    c.p(false)
                    val emailLabel = h7.c5_2.i(2131822665, c)
                    val emailIcon = androidx.compose.material.icons.Icons.Filled.Email
                    c.W(-836508030)
                    // The trailing icon is only built when `flag` is true and the email has at
                    // least one character. Otherwise null is passed and the field gets no trailing
                    // content.
                    val trailingIcon: G0.c_2? = if (flag && lock.email.length > 0) {
                        val colors = options as AppColors
                        G0.d_2.c(538538059, FieldIconContent(0, colors), c)
                    } else {
                        null
                    }
                    c.p(false)
                    OnboardingTextField(lock.email, onEmailChange, emailLabel, emailIcon, null, 6, 0, null, trailingIcon, null, false, c, 196608, 0, 1744)
                    val modifierBase = androidx.compose.ui.Modifier
                    val col = d0.y.a(d0.m_2.c, androidx.compose.ui.Alignment.Start, c, 0)
                    val hash = c.P
                    val locals = c.m()
                    val materialized = K0.a_2.d(modifierBase, c)
                    val factory = j1.j.b
                    // This c.a0() is matched by the c.p(true) after the radio row. The password
                    // field and radio row are emitted between these two calls, while the consent
                    // row comes after them.
                    c.a0()
                    if (c.O) {
                        c.l(factory)
                    } else {
                        c.j0()
                    }
                    y0.d_2.Z(j1.j.f, col, c)
                    y0.d_2.Z(j1.j.e, locals, c)
                    val setHash = j1.j.g
                    if (c.O || c.L() != hash) {
                        L5.m_2.p(hash, c, hash, setHash)
                    }
                    y0.d_2.Z(j1.j.d, materialized, c)
                    c.W(-728089708)
                    val passwordChanged = c.f(callback) or c.f(lock)
                    var rememberedPassword = c.L()
                    if (passwordChanged || rememberedPassword === empty) {
                        rememberedPassword = LockFieldChange(callback, lock, 2)
                        c.g0(rememberedPassword)
                    }
                    val onPasswordChange = rememberedPassword as (String) -> Unit
                    c.p(false)
                    val passwordLabel = h7.c5_2.i(2131822667, c)
                    val passwordIcon = androidx.compose.material.icons.Icons.Filled.Lock
                    OnboardingPasswordField(lock.password, onPasswordChange, passwordLabel, passwordIcon, null, 0, null, false, c, 0, 240)
                    c.W(-728082345)
                    // The radio row and its 8f spacer appear only once the password is non-empty,
                    // and `extra` is cast to RadioState only on this path.
                    if (lock.password.length > 0) {
                        d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, 8f), c)
                        RadioStateRow(extra as RadioState, c, 0)
                    }
                    c.p(false)
                    // Starts true and is only cleared inside the check below, which runs on the
                    // `empty` path alone.
                    var czechOrSlovak = true
                    c.p(true)
                    c.W(-836482839)
                    var rememberedLocale = c.L()
                    // The locale result is computed only when the value from c.L() is `empty`.
                    // After that the stored Boolean is reused, so a later change to
                    // Locale.getDefault() does not re-run the check while that value is kept.
                    if (rememberedLocale === empty) {
                        // The consent row is only shown for Czech or Slovak language or country.
                        val locale = Locale.getDefault()
                        // For example, language "sk" matches at once; "en" with country "cz"
                        // matches after uppercasing to "CZ"; "de" with "AT" clears the flag.
                        if (!setOf("cs", "sk").contains(locale.language)) {
                            val countries = setOf("CZ", "SK")
                            val country = locale.country
                            val upperCountry = country.uppercase(Locale.ROOT)
                            if (!countries.contains(upperCountry)) {
                                czechOrSlovak = false
                            }
                        }
                        rememberedLocale = czechOrSlovak
                        c.g0(rememberedLocale)
                    }
                    val showConsent = rememberedLocale as Boolean
                    c.p(false)
                    // `handler` is cast to a function only when the consent row is shown, so for
                    // other locales its type is never checked.
                    if (showConsent) {
                        val onConsent = handler as () -> Unit
                        ConsentRow(lock.consent, onConsent, c, 0)
                    }
                }
            }
            1 -> {
                val scope = p1 as d0.x_2
                val argp2 = p2 as y0.m_2
                val intValue = (p3 as Number).toInt()
                val c = argp2 as y0.p_2
                // If bits 1 and 2 of `intValue` are both clear, 4 or 2 is ORed in depending on
                // c.f(scope). For example, 0 becomes 4 or 2, while 6 is left as it is.
                val dirty = if ((intValue and 6) == 0) intValue or (if (c.f(scope)) 4 else 2) else intValue
                // Mask 0x13 tests bits 0, 1 and 4. A `dirty` of 18 (16 or 2) together with c.C()
                // being true takes the c.P() path, while 20 (16 or 4) builds the content.
                if ((dirty and 0x13) == 18 && c.C()) {
                    c.P()
                } else {
                    // Dial size follows the available width, clamped between the minimum and maximum size.
                    val available = androidx.compose.ui.unit.Dp(scope.b() - FocusTimerDimens.horizontalMargin)
                    val minSize = androidx.compose.ui.unit.Dp(FocusTimerDimens.minSize)
                    // For example, if the width minus the margin is less than minSize, minSize is
                    // used; if it exceeds maxSize, maxSize is used.
                    val dialSize = available.coerceIn(minSize, androidx.compose.ui.unit.Dp(FocusTimerDimens.maxSize))
                    val modifierBase = androidx.compose.ui.Modifier
                    val sized = androidx.compose.foundation.layout.c_2.j(app.biometric.ui.Z6_2.d(androidx.compose.foundation.layout.c_2.f(modifierBase,
                        1.0f), app.biometric.ui.Z6_2.c(argp2)), scope.b(), 0.0f, 2)
                    val large = 24f
                    val medium = 16f
                    val padded = androidx.compose.foundation.layout.a_2.l(sized, large, medium)
                    val col = d0.y.a(d0.m_2.e, androidx.compose.ui.Alignment.CenterHorizontally, argp2, 54)
                    val hash = c.P
                    val locals = c.m()
                    val materialized = K0.a_2.d(padded, argp2)
                    val factory = j1.j.b
                    c.a0()
                    if (c.O) {
                        c.l(factory)
                    } else {
                        c.j0()
                    }
                    val setMeasurePolicy = j1.j.f
                    y0.d_2.Z(setMeasurePolicy, col, argp2)
                    val setLocals = j1.j.e
                    y0.d_2.Z(setLocals, locals, argp2)
                    val setHash = j1.j.g
                    if (c.O || c.L() != hash) {
                        L5.m_2.p(hash, c, hash, setHash)
                    }
                    val setModifier = j1.j.d
                    y0.d_2.Z(setModifier, materialized, argp2)
                    val state = action as androidx.compose.runtime.MutableState<Boolean>
                    val label: String
                    // `state.value` chooses both the label string and, below, its colour: accent
                    // when true, textPrimary when false.
                    if (state.value) {
                        c.W(-323942514)
                        label = h7.c5_2.i(2131822038, argp2)
                    } else {
                        c.W(-323940984)
                        label = h7.c5_2.i(2131822040, argp2)
                    }
                    c.p(false)
                    val typography = u0.p4_2.a
                    val labelStyle = (c.k(typography) as androidx.compose.material3.Typography).labelLarge
                    val labelColor: androidx.compose.ui.graphics.Color
                    if (state.value) {
                        c.W(-323936020)
                        labelColor = (c.k(LocalAppColors) as AppColors).accent
                        c.p(false)
                    } else {
                        c.W(-323935253)
                        labelColor = (c.k(LocalAppColors) as AppColors).textPrimary
                        c.p(false)
                    }
                    u0.h4_2.b(label, null, labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, argp2, 0, 0,
                        65530)
                    c.W(-323933484)
                    val focus = source as FocusTimerState
                    // When `focus.showsHint` is true, a 12f spacer and a muted, centred 12-sized
                    // hint line are drawn; otherwise neither is drawn.
                    if (focus.showsHint) {
                        d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, 12f), argp2)
                        u0.h4_2.b(h7.c5_2.i(2131822039, argp2), null, (c.k(LocalAppColors) as AppColors).textMuted, app.biometric.ui.B5_2.e(12), null, null,
                            null, 0L, null, D1.i_2(3), 0L, 0, false, 0, 0, null, null, argp2, 3072, 0, 130546)
                    }
                    c.p(false)
                    d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, large), argp2)
                    val dial = dialSize.value
                    val dialModifier = androidx.compose.foundation.layout.c_2.n(modifierBase, dial)
                    val shape = j0.e_2.a
                    val transparent = R0.t_2.f
                    val indication = u0.C_2.e(true, argp2)
                    val minutesState = handler as y0.a0_2
                    u0.E3_2.a(dialModifier, shape, transparent, 0L, 0.0f, 0.0f, indication,
                        G0.d_2.c(-586725185, FocusTimerDialContent(dial, minutesState, state), argp2), argp2, 12583296, 56)
                    d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, medium), argp2)
                    // `stepIndex` is zero-based, so index 0 is shown as 1.
                    val stepText = h7.c5_2.j(2131823804, arrayOf<Any>(focus.stepIndex + 1), argp2)
                    val stepStyle = (c.k(typography) as androidx.compose.material3.Typography).bodyMedium
                    u0.h4_2.b(stepText, null, (c.k(LocalAppColors) as AppColors).textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, stepStyle, argp2, 0, 0, 65530)
                    d0.e_2.b(androidx.compose.foundation.layout.c_2.h(modifierBase, medium), argp2)
                    c.W(-323863411)
                    // The chip row is drawn only when `state.value` and `flag` are both false.
                    // Otherwise control goes straight to the closing c.p(false) and c.p(true).
                    if (!state.value && !flag) {
                        val row = d0.q0.b(d0.m_2.g(8f), androidx.compose.ui.Alignment.Top, argp2, 6)
                        val rowHash = c.P
                        val rowLocals = c.m()
                        val rowModifier = K0.a_2.d(modifierBase, argp2)
                        c.a0()
                        if (c.O) {
                            c.l(factory)
                        } else {
                            c.j0()
                        }
                        y0.d_2.Z(setMeasurePolicy, row, argp2)
                        y0.d_2.Z(setLocals, rowLocals, argp2)
                        if (c.O || c.L() != rowHash) {
                            L5.m_2.p(rowHash, c, rowHash, setHash)
                        }
                        y0.d_2.Z(setModifier, rowModifier, argp2)
                        c.W(504768887)
                        // Chips follow the map's own iteration order. Each value is read through
                        // Number, so any numeric boxed type works, and a non-numeric value throws.
                        for (entry in (options as Map<*, *>).entries) {
                            val key = entry.key as String
                            val minutes = (entry.value as Number).toInt()
                            val selectedKey = extra as androidx.compose.runtime.MutableState<String>
                            // A chip is selected when the stored key equals its map key, so at
                            // most one chip is selected unless the map repeats keys, which a Map
                            // cannot.
                            val selected = selectedKey.value == key
                            val style = SelectionStyle.RADIO
                            c.W(-32694045)
                            // The SelectOption listener is rebuilt when the selected-key state,
                            // the key, the minutes state or the minute count changes. Otherwise
                            // the listener stored for this chip is reused.
                            val optionChanged = c.f(selectedKey) or c.f(key) or c.f(minutesState) or c.d(minutes)
                            var rememberedSelect = c.L()
                            if (optionChanged || rememberedSelect === y0.l_2.a) {
                                rememberedSelect = SelectOption(key, minutes, selectedKey, minutesState)
                                c.g0(rememberedSelect)
                            }
                            val onSelect = rememberedSelect as () -> Unit
                            c.p(false)
                            OptionChip(key, selected, style, onSelect, null, null, null, null, argp2, 384, 240)
                        }
                        c.p(false)
                        c.p(true)
                    }
                    c.p(false)
                    c.p(true)
                }
            }
            2 -> {
                val argp2 = p2 as y0.m_2
                val child = source as ChildWidgetModel
                // A safe cast is used, so any `block` that is not BlockedUntil, including null,
                // takes the limit path.
                val blockedUntil = child.block as? BlockedUntil
                val c = argp2 as y0.p_2
                c.W(-821724825)
                val context = action as Context
                val isWide = flag
                // When blocked, only the "until" text is drawn. The limit text and usage bar below
                // are skipped.
                if (blockedUntil != null) {
                    val instant = Instant.ofEpochMilli(blockedUntil.untilMillis)
                    val text = context.getString(2131824192, formatUntil(context, instant))
                    // The blocked text uses size 18 and passes 2 when `isWide` is true; otherwise
                    // it uses size 15 and passes 1.
                    val size = if (isWide) app.biometric.ui.B5_2.e(18) else app.biometric.ui.B5_2.e(15)
                    val fontSize = E1.m_2(size)
                    val bold = K2.b_2(700)
                    val accent = handler as androidx.glance.unit.ColorProvider
                    h7.v7_2.a(text, null, K2.g_2(accent, fontSize, bold, null, 120), if (isWide) 2 else 1, c, 0, 2)
                    c.p(false)
                } else {
                    // This path also calls c.p(false) at once, so the group started by
                    // c.W(-821724825) is closed on both paths before the limit UI is built.
                    c.p(false)
                    val colors = options as WidgetColors
                    val limit = child.limit
                    if (isWide) {
                        c.W(296718479)
                        // The wide layout makes a caption and a large value. TimeLimit seconds are
                        // divided by 60 with truncation, so 150 seconds shows as 2 minutes.
                        val pair: Pair<String, String> = when (limit) {
                            NoLimit -> Pair("", context.getString(2131824187))
                            is TimeLimit -> Pair(context.getString(2131824182), formatMinutes((limit.seconds / 60L).toInt()))
                            is AppLimit -> {
                                val usage = limit.usage
                                var appName = appLabel(context, usage.appId)
                                val remaining = usage.remainingMinutes
                                // When no minutes remain, the caption is the app label, or a
                                // fallback string when the label is null. The value becomes a
                                // fixed message instead of a minute count.
                                if (remaining == 0) {
                                    if (appName == null) {
                                        appName = context.getString(2131824183)
                                    }
                                    Pair(appName, context.getString(2131824223))
                                } else if (appName == null) {
                                    Pair(context.getString(2131824181), formatMinutes(remaining))
                                } else {
                                    Pair(context.getString(2131824180, appName), formatMinutes(remaining))
                                }
                            }
                        }
                        val (caption, value) = pair
                        val captionSize = E1.m_2(app.biometric.ui.B5_2.e(13))
                        h7.v7_2.a(caption, null, K2.g_2(colors.secondaryText, captionSize, null, null, 124), 1, c, 3072, 2)
                        val valueSize = E1.m_2(app.biometric.ui.B5_2.e(28))
                        val bold = K2.b_2(700)
                        val accent = handler as androidx.glance.unit.ColorProvider
                        h7.v7_2.a(value, null, K2.g_2(accent, valueSize, bold, null, 120), 1, c, 3072, 2)
                        c.p(false)
                    } else {
                        c.W(297032509)
                        // The narrow layout builds one line. TimeLimit again truncates seconds to
                        // whole minutes before formatting.
                        val text: String = when (limit) {
                            NoLimit -> context.getString(2131824187)
                            is TimeLimit -> context.getString(2131824191, formatMinutes((limit.seconds / 60L).toInt()))
                            is AppLimit -> {
                                val usage = limit.usage
                                val appName = appLabel(context, usage.appId)
                                val remaining = usage.remainingMinutes
                                // The four AppLimit cases are: zero minutes with no label, zero
                                // minutes with a label, remaining minutes with no label, and
                                // remaining minutes with a label. Each uses its own string.
                                if (remaining == 0 && appName == null) {
                                    context.getString(2131824223)
                                } else if (remaining == 0) {
                                    context.getString(2131824224, appName)
                                } else if (appName == null) {
                                    context.getString(2131824186, formatMinutes(remaining))
                                } else {
                                    context.getString(2131824185, appName, formatMinutes(remaining))
                                }
                            }
                        }
                        val fontSize = E1.m_2(app.biometric.ui.B5_2.e(16))
                        val bold = K2.b_2(700)
                        val accent = handler as androidx.glance.unit.ColorProvider
                        h7.v7_2.a(text, null, K2.g_2(accent, fontSize, bold, null, 120), 1, c, 3072, 2)
                        c.p(false)
                    }
                    // The usage bar depends only on `extra`, not on the limit type, so it can
                    // appear under any limit text.
                    val usage = extra as AppUsage?
                    if (usage != null) {
                        val limitMinutes = usage.limitMinutes
                        // Requiring `limitMinutes` above zero keeps the fraction from being
                        // divided by zero. For example, 1800 used seconds with a 60-minute limit
                        // gives 0.5.
                        if (limitMinutes > 0) {
                            h7.j6_2.a(h7.i6_2.c(androidx.glance.GlanceModifier, 6f), c, 0)
                            // Switch to the accent colour once 15 minutes or less remain.
                            UsageProgressBar(usage.usedSeconds / 60.0f / limitMinutes,
                                if (usage.remainingMinutes <= 15) handler as androidx.glance.unit.ColorProvider else colors.progress, colors.progressTrack, 8, c, 3072)
                        }
                    }
                }
            }
            else -> {
                // Reached for kind 3 and for any other value not matched above. It draws the email
                // field, then the password field.
                val argp2 = p2 as y0.m_2
                val intValue = (p3 as Number).toInt()
                val c = argp2 as y0.p_2
                if ((intValue and 0x11) == 16 && c.C()) {
                    c.P()
                } else {
                    val emailLabel = h7.c5_2.i(2131822665, argp2)
                    val emailIcon = androidx.compose.material.icons.Icons.Filled.Email
                    OnboardingTextField(source as String, action as (String) -> Unit, emailLabel, emailIcon, null, 6, 0, null, null, null, false,
                        argp2, 196608, 0, 2000)
                    val passwordLabel = h7.c5_2.i(2131822853, argp2)
                    val passwordIcon = androidx.compose.material.icons.Icons.Filled.Lock
                    c.W(1760391764)
                    // `flag` and `handler` are bundled into FlagAction with the constant 4, and
                    // that action is passed as the password field's extra callback.
                    val flagValue = flag
                    val flagChanged = c.g(flagValue)
                    val onChange = handler as () -> Unit
                    val changed = flagChanged or c.f(onChange)
                    var remembered = c.L()
                    // The FlagAction is rebuilt when `flag` or `handler` changes, or when the
                    // value from c.L() is y0.l_2.a; otherwise the stored one is reused.
                    if (changed || remembered === y0.l_2.a) {
                        remembered = FlagAction(flagValue, onChange, 4)
                        c.g0(remembered)
                    }
                    val onAction = remembered as () -> Unit
                    c.p(false)
                    // `options` supplies the password text and `extra` receives its edits, so for
                    // kind 3 both fields are only read here.
                    OnboardingPasswordField(options as String, extra as (String) -> Unit, passwordLabel, passwordIcon, null, 0, onAction,
                        false, c, 0, 176)
                }
            }
        }
        // Every branch draws as a side effect, and the function always returns Unit.
        return Unit
    }
}
