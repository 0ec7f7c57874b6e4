package packages

import util.ProtectedPackages

/** Packages install approval never holds: the protected system packages. */
object ExemptPackages {
    fun isExempt(packageName: String): Boolean = ProtectedPackages.isProtected(packageName)
}
