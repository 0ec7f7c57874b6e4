/*
 * Creates a daily-limit rule for one app on the repository's device, then returns a string
 * resource formatted with the app name and limit.
 */
package app.dashboard2

import com.welleren.data.model.InstalledAppDto

class DailyLimitRuleCreation(
    val repository: AppDetailsViewModel,
    val app: InstalledAppDto,
    private val limitMinutes: Int,
) {
    suspend operator fun invoke(token: String): String {
        val rule = mapOf(
            "rule_type" to "daily_limit",
            "device_id" to repository.deviceId,
            "enabled" to true,
            "config" to mapOf(
                "package_name" to app.package_name,
                "app_name" to app.app_name,
                "limit_minutes" to limitMinutes
            )
        )
        // A failure here propagates, so no message is returned.
        repository.rules.createRule(token, rule)
        return repository.context.getString(2131820918, app.app_name, limitMinutes)
    }
}
