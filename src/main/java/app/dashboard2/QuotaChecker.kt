package app.dashboard2

/** Why a device needs admin attention: many blocks of late, or offline for long. */
enum class QuotaChecker { BLOCKED, OFFLINE }
