package app.dashboard2

/**
 * A device needing admin attention.
 */
data class AttentionRow(
  val deviceId: Int,
  val deviceName: String,
  val employeeName: String,
  val teamId: Int?,
  val reason: QuotaChecker,
  val blockedCount: Int,
  val lastSeenIso: String?,
  val severity: Double,
)
