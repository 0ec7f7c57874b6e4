package d0

import java.util.WeakHashMap

// Stands for androidx.compose.foundation.layout.WindowInsetsHolder.Companion's viewMap (the holders
// kept per view), private in the library: v is a map of this module's own, which its one caller
// (app.childhome.DashboardContent) only reads into a local.
object z0_2 {
    @JvmField
    val v: WeakHashMap<Any?, Any?> = WeakHashMap()
}
