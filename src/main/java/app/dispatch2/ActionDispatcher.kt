/*
 * Runs one of many small actions, picked by the integer actionId fixed at construction, and
 * returns that action's result as Any?. The caller must read the result according to the id. Some
 * branches open system settings screens, such as the app details page, notification listener
 * settings or OEM autostart pages. Others copy a command to the clipboard, read
 * accessibility-service or silence-controller state as booleans, strings, sets or maps, or stop
 * the silence VPN. Every call builds the app-details intent first, whichever branch then runs. Any
 * id above 0x11 falls through to the ROM permission check.
 */
package app.dispatch2

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.call.ui.RomType
import app.dashboard2.batteryStatsCommand
import app.dashboard2.copyToClipboard
import app.dashboard2.deviceOwnerCommand
import app.mineza.MineZaController
import app.mineza.MineZaUtil
import app.rom.RomDetector
import com.welleren.R
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.OemAutostartHelper
import com.welleren.service.silence.SilenceVpnService
import java.util.Locale
import kotlin.jvm.functions.Function0
import y0.P_2
import y0.d_2

/**
 * Implements Function0, so an instance can be handed around and invoked later with no arguments.
 * The captured context is used both for starting activities and for reading preferences and system
 * services.
 */
internal class ActionDispatcher(private val context: Context, private val actionId: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // Branches 0x0, 0x1 and 0xF reuse this intent. FLAG_ACTIVITY_NEW_TASK is needed because
        // the context may not be an Activity, and starting an activity from such a context
        // requires it.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return when (actionId) {
            0x0 -> {
                // Ids 0x0 and 0x1 launch the same screen with no try/catch, so a launch failure
                // reaches the caller.
                context.startActivity(intent)
            }

            0x1 -> {
                context.startActivity(intent)
            }

            0x2 -> {
                copyToClipboard(context, deviceOwnerCommand)
            }

            0x3 -> {
                copyToClipboard(context, batteryStatsCommand)
            }

            0x4 -> {
                try {
                    // If the notification listener settings action cannot be started, the catch
                    // opens the general settings screen. That fallback launch is not itself
                    // guarded.
                    context.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").apply {
                        addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    })
                } catch (_: Throwable) {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                }
            }

            0x5 -> {
                try {
                    // Targets the same app details screen as the shared intent, but with the
                    // general-settings fallback that 0x0 and 0x1 lack.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${context.packageName}")
                        ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                } catch (_: Throwable) {
                    context.startActivity(Intent(Settings.ACTION_SETTINGS).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                }
            }

            0x6 -> {
                // Ids 0x6 through 0xB pass the result of a static check on the accessibility
                // service straight back to the caller.
                WelleRenAccessibilityService.isSelfHealSupported(context)
            }

            0x7 -> {
                WelleRenAccessibilityService.isConnectivityReady(context)
            }

            0x8 -> {
                WelleRenAccessibilityService.isConnectivityGuardEnabled(context)
            }

            0x9 -> {
                WelleRenAccessibilityService.isPowerOffSupported(context)
            }

            0xA -> {
                WelleRenAccessibilityService.isPowerOffGuarded(
                    context
                )
            }

            0xB -> {
                WelleRenAccessibilityService.createSelfHealState(
                    context
                )
            }

            0xC -> {
                // If the resource lookup throws, the built-in English text is returned instead, so
                // this branch always yields a String.
                runCatching { context.getString(R.string.study_block_toast) }.getOrDefault("Study mode active. App not allowed.")
            }

            0xD -> {
                runCatching { context.getString(R.string.lock_screen_message) }.getOrDefault("The phone is locked by a parent.")
            }

            0xE -> {
                val applicationContext = context.applicationContext
                // The LinkedHashSet keeps insertion order and drops duplicates. For example, with
                // enabled IMEs from packages a and b and a default of "b/.Svc", the result stays
                // {a, b}.
                val packages = LinkedHashSet<String>()
                // Each source sits in its own try, so a failure in one still lets the other
                // contribute. If both fail, the result is an empty set.
                try {
                    applicationContext.getSystemService(InputMethodManager::class.java)
                        ?.enabledInputMethodList
                        ?.forEach { packages.add(it.packageName) }
                } catch (_: Throwable) {
                }
                try {
                    val defaultInputMethod = Settings.Secure.getString(
                        applicationContext.contentResolver,
                        "default_input_method"
                    )
                    if (defaultInputMethod != null) {
                        // The setting holds "package/service"; keep only the package part
                        val packageName = defaultInputMethod.substringBefore('/')
                        // For "com.x/.Ime", "com.x" is added. A value with no '/' is rejected,
                        // even though substringBefore would return the whole string. "/svc" is
                        // rejected because its package part is blank.
                        if (!packageName.isBlank() && '/' in defaultInputMethod) {
                            packages.add(packageName)
                        }
                    }
                } catch (_: Throwable) {
                }
                packages
            }

            0xF -> {
                // Open the first OEM autostart screen that resolves, else the app details page
                if (!OemAutostartHelper.isAutostartHandled()) {
                    // Lowercasing with Locale.ROOT keeps the vendor matching independent of the
                    // device language. A null manufacturer becomes "", which matches no branch and
                    // gives an empty candidate list.
                    val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT).orEmpty()
                    // Matching is by substring and the first true branch wins, so the branch order
                    // decides which vendor list is used.
                    val candidates = when {
                        "xiaomi" in manufacturer || "redmi" in manufacturer || "poco" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.autostart.AutoStartManagementActivity"
                            ), OemAutostartHelper.componentIntent(
                                "com.miui.securitycenter",
                                "com.miui.powercenter.PowerSettings"
                            )
                        )

                        "huawei" in manufacturer || "honor" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                            ), OemAutostartHelper.componentIntent(
                                "com.huawei.systemmanager",
                                "com.huawei.systemmanager.optimize.process.ProtectActivity"
                            )
                        )

                        "oppo" in manufacturer || "realme" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                            ),
                            OemAutostartHelper.componentIntent(
                                "com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity"
                            ),
                            OemAutostartHelper.componentIntent(
                                "com.oppo.safe",
                                "com.oppo.safe.permission.startup.StartupAppListActivity"
                            )
                        )

                        "vivo" in manufacturer || "iqoo" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                            ),
                            OemAutostartHelper.componentIntent(
                                "com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                            ),
                            OemAutostartHelper.componentIntent(
                                "com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                            )
                        )

                        "oneplus" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.oneplus.security",
                                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
                            )
                        )

                        "samsung" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.samsung.android.lool",
                                "com.samsung.android.sm.ui.battery.BatteryActivity"
                            ),
                            OemAutostartHelper.componentIntent(
                                "com.samsung.android.sm",
                                "com.samsung.android.sm.ui.battery.BatteryActivity"
                            )
                        )

                        "asus" in manufacturer -> listOf(
                            OemAutostartHelper.componentIntent(
                                "com.asus.mobilemanager",
                                "com.asus.mobilemanager.entry.FunctionActivity"
                            )
                        )

                        else -> emptyList()
                    }
                    val manager = context.packageManager
                    // Candidates are tried in list order, and the first one whose activity
                    // resolves is used. For example, on an Oppo device without the first ColorOS
                    // component installed, the second candidate is tried next.
                    val resolved = candidates.firstOrNull { it.resolveActivity(manager) != null }
                    if (resolved != null) {
                        try {
                            context.startActivity(resolved)
                        } catch (_: Throwable) {
                        }
                        // Returns from invoke right away, so the app-details fallback below is
                        // skipped even if the OEM screen failed to start.
                        return Unit
                    }
                    // Logged only when the autostart check ran and no candidate resolved,
                    // including for unknown manufacturers.
                    Log.i(
                        "Sentinel.OEM",
                        "action=autostart_intent outcome=no_match manufacturer=$manufacturer"
                    )
                }
                // Reached either when autostart counts as handled or when no OEM screen resolved.
                // A launch failure here is swallowed.
                try {
                    context.startActivity(intent)
                } catch (_: Throwable) {
                }
                Unit
            }

            0x10 -> {
                // A single timestamp is read once and used for every time comparison below, so all
                // the fields reflect the same instant.
                val now = MineZaController.clock()
                val prefs = context.applicationContext.getSharedPreferences(
                    "welleren_radio_silence_controller",
                    Context.MODE_PRIVATE
                )
                // A missing value defaults to 0, so skipped_tonight is false unless a future
                // timestamp was stored.
                val skippedUntil = prefs.getLong("skipped_until_ms", 0L)
                // The returned status map has the keys active, vpn_up, vpn_error, consent_known,
                // airplane_allowed, skipped_tonight, next_boundary_in_s, alarm_exact and
                // exact_alarms_allowed. next_boundary_in_s is null when no boundary is set. Its
                // integer division truncates, so a boundary 90500 ms ahead gives 90, and a
                // boundary already past gives a negative number.
                mapOf(
                    "active" to MineZaController.active,
                    "vpn_up" to MineZaUtil.vpnUp,
                    "vpn_error" to MineZaUtil.lastVpnError,
                    "consent_known" to context.applicationContext.getSharedPreferences(
                        "silence_vpn",
                        Context.MODE_PRIVATE
                    ).getBoolean("consent_granted_once", false),
                    "airplane_allowed" to MineZaController.isAirplaneAllowed(
                        context,
                        now
                    ),
                    "skipped_tonight" to (skippedUntil > now),
                    "next_boundary_in_s" to MineZaController.nextBoundaryMs
                        ?.let { ( (it - now) / 1000L) },
                    "alarm_exact" to MineZaController.alarmScheduled,
                    "exact_alarms_allowed" to (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || runCatching {
                        // Before Android 12 this field is always true. On newer versions a missing
                        // AlarmManager makes the !! throw, and runCatching turns that into false.
                        context.getSystemService(
                            AlarmManager::class.java
                        )!!.canScheduleExactAlarms()
                    }.getOrDefault(false))
                )
            }

            0x11 -> {
                // Shuts the VPN down only if a service instance exists and the stored until_ms is
                // not in the future. With nothing stored, 0 is at or before now, so the VPN is
                // stopped. The branch returns Unit either way.
                SilenceVpnService.instance?.takeIf {
                    context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                        .getLong("until_ms", 0L) <= System.currentTimeMillis()
                }?.shutdown("stop")
                Unit
            }

            else -> {
                // Which ROM-specific permission screen still needs attention, if any
                val pending: RomType? = when {
                    // MIUI is checked first, so a pending MIUI permission wins over a
                    // full-screen-intent check. A null MIUI permission state counts as 0, meaning
                    // nothing is pending. If neither case applies, pending is null.
                    RomDetector.isMiui() && (RomDetector.miuiPermissionState(context) ?: 0) != 0 -> RomType.Miui
                    !RomDetector.canUseFullScreenIntent(context) -> RomType.FullScreen
                    else -> null
                }
                d_2.P(pending, P_2.r)
            }
        }
    }
}
