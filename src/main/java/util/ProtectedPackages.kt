package util

import com.welleren.service.DefaultExemptions

/** Packages the app never removes: the system itself and the exempt system apps. */
object ProtectedPackages {
    fun isProtected(packageName: String): Boolean =
        packageName == "android" || packageName in DefaultExemptions.PRIMARY || packageName in DefaultExemptions.EXTRAS
}
