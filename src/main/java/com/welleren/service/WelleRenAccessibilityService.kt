package com.welleren.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.hilt.HiltApp
import app.rules.RuleDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import state.ConnectivityLockPrefs
import state.PowerOffLockPrefs

/**
 * The accessibility service: while it runs, block screens are drawn through it (over the blocked
 * app, sent home underneath) instead of the overlay blocker.
 */
class WelleRenAccessibilityService : AccessibilityService() {

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val blocker by lazy { AppBlocker(this) }

    /** The connectivity lock, and the radios self-heal reads (SelfHealCoroutine). */
    val connectivityLockPolicy = com.welleren.service.connectivity.ConnectivityLockPolicy()
    val connectivityRadio by lazy { com.welleren.service.connectivity.ConnectivityRadio(this) }

    /** The package whose block screen is up, or null. */
    @Volatile var blockedPackage: String? = null
        private set

    fun getRuleDao(): RuleDao = (application as HiltApp).component.ruleDao.get()

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
        isRunning = true
        serviceScope.launch { seedRules(this@WelleRenAccessibilityService) }
        Log.i(TAG, "action=a11y_connected outcome=ok")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    /** Sends the user home and puts the block screen for [pkg] over it. */
    fun showBlockOverlay(pkg: String, block: BlockInfo) {
        blockedPackage = pkg
        performGlobalAction(GLOBAL_ACTION_HOME)
        blocker.showOverlay(pkg, (application as HiltApp).component.appEnforcer.get().blockMessage(block))
    }

    /** Takes the block screen down. */
    fun dismissBlockingContent() {
        if (blockedPackage == null) return
        blockedPackage = null
        blocker.dismissOverlay()
    }

    /** A strict cancel of rule [ruleId] went through: the block screen it held comes down. */
    fun finishStrictCancel(@Suppress("UNUSED_PARAMETER") ruleId: Int) = dismissBlockingContent()

    override fun onUnbind(intent: Intent?): Boolean {
        clear()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        clear()
        super.onDestroy()
    }

    private fun clear() {
        if (instance === this) { instance = null; isRunning = false }
        serviceScope.cancel()
    }

    companion object {
        private const val TAG = "WelleRen.A11y"

        @JvmField @Volatile var instance: WelleRenAccessibilityService? = null

        /** An unlock from the parent: the running service takes its block screen down. */
        @JvmStatic fun clearRemoteLock() {
            instance?.let { service -> service.mainHandler.post { service.dismissBlockingContent() } }
        }

        @JvmStatic @Volatile var isRunning: Boolean = false

        /** Radio self-heal (turning a locked radio back) needs the device-owner policy. */
        @JvmStatic fun isSelfHealSupported(context: Context): Boolean = DeviceOwnerPolicy.isDeviceOwner(context)

        /** The connectivity guard can act: this service runs and self-heal is supported. */
        @JvmStatic fun isConnectivityReady(context: Context): Boolean = isRunning && isSelfHealSupported(context)

        /** A mobile-data or airplane-mode lock is in force (the stored connectivity lock). */
        @JvmStatic fun isConnectivityGuardEnabled(context: Context): Boolean =
            ConnectivityLockPrefs.read(context).let { (mobileData, airplane) -> mobileData || airplane }

        /** Guarding the power menu needs this service to see the system dialogs. */
        @JvmStatic fun isPowerOffSupported(context: Context): Boolean = isRunning

        /** The power-off lock is in force and this service can guard it. */
        @JvmStatic fun isPowerOffGuarded(context: Context): Boolean = PowerOffLockPrefs.read(context) && isPowerOffSupported(context)

        /** The self-heal diagnostics, one entry per check above. */
        @JvmStatic fun createSelfHealState(context: Context): Map<String, Boolean> = mapOf(
            "service_running" to isRunning,
            "self_heal_supported" to isSelfHealSupported(context),
            "connectivity_ready" to isConnectivityReady(context),
            "connectivity_guard" to isConnectivityGuardEnabled(context),
            "power_off_supported" to isPowerOffSupported(context),
            "power_off_guarded" to isPowerOffGuarded(context),
        )

        // The three overlay buttons (ServiceClickListener ids 0, 1 and other): what each does is
        // told by no line; written plainly as close (home, overlay down), home, and open the app.

        /** The overlay's close: home, and the block screen comes down. */
        @JvmStatic fun handleOverlayClick(service: WelleRenAccessibilityService, view: View?) {
            service.performGlobalAction(GLOBAL_ACTION_HOME)
            service.dismissBlockingContent()
        }

        /** A tap on the block screen itself: home, the screen stays. */
        @JvmStatic fun handleBlockingOverlayClick(service: WelleRenAccessibilityService, view: View?) {
            service.performGlobalAction(GLOBAL_ACTION_HOME)
        }

        /** The overlay's action: opens this app (where the child can ask for time). */
        @JvmStatic fun handleOverlayActionClick(service: WelleRenAccessibilityService, view: View?) {
            val launch = service.packageManager.getLaunchIntentForPackage(service.packageName) ?: return
            service.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** One line naming [node] for the log: its class, view id and text. */
        @JvmStatic fun describeNode(node: AccessibilityNodeInfo): String =
            "${node.className}#${node.viewIdResourceName.orEmpty()} \"${node.text ?: node.contentDescription ?: ""}\""

        /** An emergency override began: whatever block screen is up comes down. */
        @JvmStatic fun onEmergencyOverrideStarted() {
            val svc = instance ?: return
            svc.mainHandler.post { svc.dismissBlockingContent() }
        }

        /** The rule cache blocked [label] (a package): its block screen goes up on the main thread. */
        @JvmStatic fun handleLabeled(service: WelleRenAccessibilityService, block: BlockResult, label: String) {
            service.mainHandler.post { service.showBlockOverlay(label, block) }
        }

        // No line tells what a scheduled run does beyond its rule id: written plainly as taking the block screen down so the next check decides again.
        /** A scheduled boundary of rule [ruleId] passed. */
        @JvmStatic fun handleScheduled(ruleId: Int, service: WelleRenAccessibilityService) {
            Log.i(TAG, "action=scheduled_recheck rule_id=$ruleId")
            service.mainHandler.post { service.dismissBlockingContent() }
        }

        // No line tells what a content match leads to: written plainly as a logged check of the text.
        /** Whether [text] seen in [packageName] holds [match]'s keyword; a hit is logged. */
        @JvmStatic fun handleMatch(match: ContentMatch, packageName: String, text: String, service: WelleRenAccessibilityService): Boolean {
            val hit = match.keyword.isNotBlank() && text.contains(match.keyword, ignoreCase = true)
            if (hit) Log.i(TAG, "action=content_match pkg=$packageName keyword=${match.keyword} service=${service.hashCode()}")
            return hit
        }
    }
}
