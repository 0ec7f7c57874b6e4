/*
 * Declares a widget layout answering three responsive sizes whose content is built from family
 * data. Each call to c checks whether the account is in family mode, observes the family feed,
 * starts a family sync when in family mode with no value yet, and hands the observed state with
 * the mode flag to FamilyTableContent, which is wrapped and passed on with the continuation.
 */
package app.childwidget

import A2.Q_2
import android.content.Context
import androidx.glance.appwidget.SizeMode
import app.biometric.ui.v5_2
import tablecontent.FamilyTableContent

class FamilyTableLayout : Q_2() {

    /** Адаптивные размеры: S / M / L. */
    val responsiveSizes = SizeMode.Responsive(
        setOf(
            E1.g_2(SMALL),
            E1.g_2(MEDIUM),
            E1.g_2(LARGE),
        ),
    )

    override fun b(): SizeMode = responsiveSizes

    override fun c(context: Context, continuation: kotlin.coroutines.Continuation<Any?>) {
        // familyMode is read once per call to c, so a mode switch only shows up on the next call.
        val familyMode = AccountModes.mode(context) == AccountMode.FAMILY
        val familyState = FamilyFeed.registry.observe(FamilyFeed(context))
        // В FAMILY-режиме без данных запускаем их загрузку.
        if (familyMode && familyState.value == null) FamilySync.start(context)

        val body = FamilyTableContent(familyState, familyMode, 5)
        val content = G0.c_2(body, true, 1965952227)
        R6.g_2.c(content, continuation)
    }

    companion object {
        /**
         * Each size comes from v5_2.a with a pair of floats; MEDIUM and LARGE share the second
         * value 110f.
         */
        @JvmField val SMALL: Long = v5_2.a(110f, 40f)
        @JvmField val MEDIUM: Long = v5_2.a(180f, 110f)
        @JvmField val LARGE: Long = v5_2.a(250f, 110f)
    }
}
