package com.welleren.service

/** Start-up state of the enforcement service. */
abstract class ServiceBootstrap {
    companion object {
        /** An active bypass lifts the guard when its mode is one the settings let lift it. */
        @JvmStatic
        fun liftsGuard(active: Boolean, mode: String?, settings: guard.GuardSettings): Boolean =
            active && mode != null && mode in settings.liftingModes

        /** Nothing is enforced before this time (ms since the epoch); 0 until the service sets it. */
        @Volatile
        @JvmStatic
        var enforcementStartMs: Long = 0L

        /** The parent's remote lock (prefs "welleren_remote_lock": locked, message), read once per process. */
        @Volatile var remoteLockPrefs: android.content.SharedPreferences? = null
        @Volatile var remoteLocked: Boolean = false
        @Volatile var remoteLockMessage: String? = null

        /** End of the emergency override (ms since the epoch); 0 when none. */
        @Volatile var overrideUntil: Long = 0L

        /** The block screen's text for [block]: a string resource and its arguments. */
        fun blockText(block: BlockInfo): BlockText = when (block.reason) {
            BlockType.SCHEDULE -> BlockText(com.welleren.R.string.block_text_schedule)
            BlockType.DAILY_LIMIT -> BlockText(com.welleren.R.string.block_text_daily_limit, listOf(block.limit ?: 0))
            BlockType.SERVICE_LIMIT -> BlockText(com.welleren.R.string.block_text_service_limit, listOf(block.serviceName ?: ""))
            BlockType.SELF_BLOCKING -> BlockText(com.welleren.R.string.block_text_self)
            BlockType.PERMANENT, BlockType.CATEGORY -> BlockText(com.welleren.R.string.block_text_app)
        }

        /** A parent unlock that a reboot interrupted: re-apply what it lifted. */
        fun recoverParentUnlock(context: android.content.Context) {
            (context.applicationContext as app.hilt.HiltApp).component.installApprovalEnforcer.get().relockParentUnlock()
        }

        /** Arms the alarm that rolls the day's usage over at the next local midnight. */
        fun rearmDayRollover(context: android.content.Context) {
            val midnight = java.time.LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
            val pi = android.app.PendingIntent.getBroadcast(
                context, 0,
                android.content.Intent(context, DayRolloverReceiver::class.java).setAction(DayRolloverReceiver.ACTION),
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE,
            )
            (context.getSystemService(android.content.Context.ALARM_SERVICE) as android.app.AlarmManager)
                .set(android.app.AlarmManager.RTC_WAKEUP, midnight, pi)
        }

        /** Stamps when the sync of [key] last ran (prefs "welleren_sync"). */
        @JvmStatic
        fun recordSync(context: android.content.Context, key: String) =
            context.getSharedPreferences("welleren_sync", android.content.Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply()

        /** Applies the metered-data policy after an install (a new app may fall under it). */
        fun syncMeteredData(context: android.content.Context, policy: ConnectionMarker) = applyMeteredPolicy(context, policy)

        /**
         * Device owner only: turns mobile data off for the packages stored under
         * "metered_blocked_packages" in prefs "welleren_metered_data".
         */
        fun applyMeteredPolicy(context: android.content.Context, policy: ConnectionMarker) {
            val dpm = context.getSystemService(android.app.admin.DevicePolicyManager::class.java) ?: return
            if (!dpm.isDeviceOwnerApp(context.packageName)) return
            val blocked = context.getSharedPreferences("welleren_metered_data", android.content.Context.MODE_PRIVATE)
                .getStringSet("metered_blocked_packages", emptySet()).orEmpty().toList()
            val admin = android.content.ComponentName(context, "com.welleren.receiver.WelleRenDeviceAdminReceiver")
            runCatching { dpm.setMeteredDataDisabledPackages(admin, blocked) }
                .onFailure { android.util.Log.w("WelleRen.Service", "action=metered_policy outcome=failed detail=${it.message}") }
        }
    }
}

/** A string resource with its format arguments. */
data class BlockText(val resId: Int, val args: List<Any> = emptyList())
