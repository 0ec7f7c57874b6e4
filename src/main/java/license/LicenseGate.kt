package license

import permission.PlanTier

/**
 * Stand-in for the licence check: no licence can be verified here, so every question gets the
 * default answer, the tier the caller names as its default.
 */
object LicenseGate {
    fun tier(default: PlanTier): PlanTier = default
}
