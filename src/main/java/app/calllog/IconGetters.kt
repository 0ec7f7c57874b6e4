package app.calllog

import androidx.compose.ui.graphics.vector.ImageVector
import app.biometric.ui.placeholderIcon

// Icon getters of androidx.compose.material.icons in compiled form, as app.biometric.ui's: which
// icon each stands for can't be told from its callers, so each gives the same plain placeholder.

/** The icon of the first onboarding option card when expanded (app.device.ui.OnboardingComposable). */
object t3 {
    @JvmStatic
    fun d(): ImageVector = placeholderIcon
}

/** The icon of the onboarding option card when collapsed (app.device.ui.OnboardingComposable). */
object Y2_2 {
    @JvmStatic
    fun d(): ImageVector = placeholderIcon
}

/** The icon of one kind of entry in an icon list keyed by kind (app.dashboard.ScreenLambda, kind 2). */
object r3_2 {
    @JvmStatic
    fun a(): ImageVector = placeholderIcon
}

/** The icon shared by two kinds of entry in that list (app.dashboard.ScreenLambda, kinds 6 and 7). */
object v3_2 {
    @JvmStatic
    fun d(): ImageVector = placeholderIcon
}

/** The icon of another kind of entry in that list (app.dashboard.ScreenLambda, kind 8). */
object q3 {
    @JvmStatic
    fun c(): ImageVector = placeholderIcon
}

/** The icon of a tamper or protection alert in the alerts list (app.childhome.DashboardContent). */
object C_2 {
    @JvmStatic
    fun h(): ImageVector = placeholderIcon
}

/** The icon of an accident or other alert in the alerts list (app.childhome.DashboardContent). */
object K2_2 {
    @JvmStatic
    fun c(): ImageVector = placeholderIcon
}

/** The icon of the visibility toggle while its state is true (app.device.ui.DeviceScreenContent, kind 6). */
object C3_2 {
    @JvmStatic
    fun e(): ImageVector = placeholderIcon
}
