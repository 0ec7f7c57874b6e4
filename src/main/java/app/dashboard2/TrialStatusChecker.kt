/*
 * Works out two parent notices, a missing PIN and a trial ending soon, and publishes both as one
 * ParentNoticesState. PIN and billing status are fetched inside runCatching, so a failed call
 * yields null instead of throwing.
 */
package app.dashboard2

import app.biometric.ui.InstantParser
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope

class TrialStatusChecker(
    private val viewModel: DashboardViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val manages = if (!DashboardViewModel.pinCheckDisabled && viewModel.authRepository.role() == "admin") {
            runCatching { viewModel.pinRepository.api.status().has_pin }.getOrNull()
        } else null
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // A missing permissions set counts as permitted, and a dismissal stored for today's date
        // hides the trial notice.
        val permitted =
            (viewModel.authRepository.prefs.getStringSet("permissions", null)?.let { permissions -> "manage_billing" in permissions } ?: true) &&
                viewModel.prefs.getString("trial_dismissed_for", null) != today.toString()
        // Remaining trial days, reported only when three or fewer are left.
        val trialDays = if (permitted) {
            runCatching {
                val status = viewModel.billingApi.getStatus(viewModel.authRepository.token())
                val value = status["status"] as? String
                val expires = status["expires"] as? String
                if (value == "trialing" || value == "trial") InstantParser.parse(expires)?.atZone(zone)?.toLocalDate()?.let {
                    // Days are counted in the system zone and floored at 0. An expiry two days
                    // ahead gives 2, and one already past gives 0.
                    ChronoUnit.DAYS.between(today, it).toInt().coerceAtLeast(0)
                }?.takeIf { remaining -> remaining <= 3 } else null
            }.getOrNull()
        } else null
        val pinMissing = if (!DashboardViewModel.pinCheckDisabled) {
            val role = viewModel.authRepository.role()
            val akind = viewModel.authRepository.accountType()
            // manages is null when the PIN check was skipped or failed, and null does not count as
            // missing.
            role == "admin" && (akind == "family" || akind == "single") && manages == false
        } else false
        viewModel.notices.value = ParentNoticesState(pinMissing, trialDays)
    }
}
