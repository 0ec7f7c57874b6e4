package app.biometric.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Icon getters of androidx.compose.material.icons in compiled form (Icons.*.<Name> as a static
// getter with no arguments). Which icon each stands for can't be told from its callers: each
// gives the same plain placeholder shape, a filled circle on a 24 x 24 grid. Each object holds
// only the getter its callers use.
internal val placeholderIcon: ImageVector by lazy {
    ImageVector.Builder("Placeholder", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 4f)
            arcTo(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 12f, y1 = 20f)
            arcTo(8f, 8f, 0f, isMoreThanHalf = true, isPositiveArc = true, x1 = 12f, y1 = 4f)
            close()
        }
    }.build()
}

/** The trailing icon of the "try again" and "back to list" buttons (app.family.ui2.ButtonContent). */
object N6_2 {
    @JvmStatic
    fun i(): ImageVector = placeholderIcon
}

/** The icon of the onboarding outlined button (app.onboarding.OnbOutlinedButtonContent). */
object X5_2 {
    @JvmStatic
    fun k(): ImageVector = placeholderIcon
}

/** The attachment icon of the messages composer (app.childhome.DashboardContent). */
object A5_2 {
    @JvmStatic
    fun b(): ImageVector = placeholderIcon
}

/** An event's icon in the child's activity list (app.childhome.DashboardContent). */
object Q7_2 {
    @JvmStatic
    fun b(): ImageVector = placeholderIcon
}

/** The icon of any other event in the child's activity list (app.childhome.DashboardContent). */
object x6_2 {
    @JvmStatic
    fun c(): ImageVector = placeholderIcon
}

/** The icon of an install event in the child's activity list (app.childhome.DashboardContent). */
object a7_2 {
    @JvmStatic
    fun a(): ImageVector = placeholderIcon
}

/** The icon of a driving event in the child's activity list (app.childhome.DashboardContent). */
object Y6_2 {
    @JvmStatic
    fun c(): ImageVector = placeholderIcon
}

/** The large icon above a full-screen message (app.family.ui.FamilyScreenContent, case 28). */
object j7_2 {
    @JvmStatic
    fun b(): ImageVector = placeholderIcon
}

/** The icon of the site list's count button (app.dashboard2.SiteListItems). */
object O6_2 {
    @JvmStatic
    fun a(): ImageVector = placeholderIcon
}

/** The icon shown when there are no places or zones (app.family.ui.FamilyScreenContent). */
object E7_2 {
    @JvmStatic
    fun c(): ImageVector = placeholderIcon

    /** The messages composer's attachment picker (DashboardContent); what it shows is told by no line: nothing. */
    @JvmStatic
    fun b(code: Int, onPicked: Function2<*, *, *>, composer: Any, enabled: Boolean) = Unit
}

/** The icon beside a charging battery's level (app.family.ui.FamilyScreenContent). */
object z6_2 {
    @JvmStatic
    fun i(): ImageVector = placeholderIcon
}

/** The biometric icon of the family section bar (app.family.SectionBarContent). */
object BiometricIcons {
    @JvmStatic
    fun getIcon(): ImageVector = placeholderIcon
}
