package com.welleren.service.connectivity

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import android.util.Log
import com.welleren.service.ParentUnlockChecker

/** The locks the server pushes for mobile data and airplane mode. */
data class ConnectivityState(val mobileDataLocked: Boolean, val airplaneLocked: Boolean)

data class LocationState(val locked: Boolean)

/** In-process copy of the connectivity lock and who to tell when it changes. */
object ConnectivityLockStore {
    val lock = Any()
    @Volatile var snapshot: Pair<Boolean, Boolean>? = null
    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()
}

object LocationLockState {
    val lock = Any()
    @Volatile var locked: Boolean = false
    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()
}

object PowerOffLockState {
    val lock = Any()
    @Volatile var locked: Boolean = false
    val listeners = java.util.concurrent.CopyOnWriteArrayList<() -> Unit>()
}

/** Device owner only: user restrictions set or cleared to match a lock; a parent unlock lifts them. */
internal object Restrictions {
    fun apply(context: Context, tag: String, wanted: Map<String, Boolean>, firstApply: Boolean) {
        val dpm = context.getSystemService(DevicePolicyManager::class.java) ?: return
        if (!dpm.isDeviceOwnerApp(context.packageName)) return
        val admin = ComponentName(context, "com.welleren.receiver.WelleRenDeviceAdminReceiver")
        val unlocked = ParentUnlockChecker.isParentUnlocked(context)
        for ((restriction, locked) in wanted) {
            runCatching {
                if (locked && !unlocked) dpm.addUserRestriction(admin, restriction) else dpm.clearUserRestriction(admin, restriction)
            }.onFailure { Log.w("WelleRen.DO", "action=$tag outcome=failed restriction=$restriction detail=${it.message}") }
        }
        Log.i("WelleRen.DO", "action=$tag outcome=applied first_apply=$firstApply locks=$wanted parent_unlocked=$unlocked")
    }
}

object AirplaneLock {
    fun reconcile(context: Context, state: ConnectivityState, firstApply: Boolean) = Restrictions.apply(
        context, "airplane_lock",
        mapOf(UserManager.DISALLOW_AIRPLANE_MODE to state.airplaneLocked, UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS to state.mobileDataLocked),
        firstApply,
    )
}

object LocationLock {
    fun reconcile(context: Context, state: LocationState, firstApply: Boolean) =
        Restrictions.apply(context, "location_lock", mapOf(UserManager.DISALLOW_CONFIG_LOCATION to state.locked), firstApply)
}

/** The radios' state noted when a lock began, kept in [prefs]. */
class BaselineStore(private val prefs: SharedPreferences) {
    fun clearBaseline() = prefs.edit().clear().apply()
}
