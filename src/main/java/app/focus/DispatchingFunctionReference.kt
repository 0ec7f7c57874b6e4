/*
 * Carries out one of 30 small operations behind a single Kotlin function reference, picked by
 * switchId: ids 0 to 28 select fixed branches, and any other id goes to the option picker branch.
 * Each branch casts the argument, and most also cast the bound receiver, to the types it expects.
 * A reference built with a given switchId must therefore pair with a matching receiver and
 * argument type, or invoke throws ClassCastException. Branches 0, 1, 3 and the fallback only start
 * coroutines in the receiver's viewModelScope. The others read or change shared state: the
 * launchable-app map, the browser cache fields, RuleRegistry.trackedPackages, the ServiceBootstrap
 * remote-lock fields and device-owner restrictions.
 */
package app.focus

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.session.MediaController
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.childwidget.ChildWidgetUpdater
import com.welleren.service.AppCatalog
import com.welleren.service.BrowserDetector
import com.welleren.service.BypassTimer
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.WelleRenAccessibilityService
import com.welleren.service.DomainRegistry
import com.welleren.service.LaunchableAppCache
import com.welleren.service.NotificationListener
import com.welleren.service.ParentUnlockChecker
import com.welleren.service.RemoteLockGate
import com.welleren.service.RuleRegistry
import com.welleren.service.RuleSyncer
import com.welleren.service.ServiceBootstrap
import device.ConnectivityProbe
import java.time.OffsetDateTime
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import options.Option
import picker.OptionApplyJob
import picker.OptionPickerState
import picker.OptionPickerViewModel

/**
 * Bound one-argument function reference shared by several call sites; [switchId] selects
 * which receiver operation [invoke] runs.
 */
class DispatchingFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val switchId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

  /**
   * Needed for the unchecked Map cast in branch 19 and the casts of the job objects to suspend
   * lambdas.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    return when (switchId) {

      // Confirms the open self-blocking dialog; cancelling needs a rule id.
      0 -> {
        val typed = p1 as Credential
        val viewModel = receiver as SelfBlockingViewModel
        val state = viewModel.uiState
        val mode = state.value.pendingAction
        // With no pending action the call does nothing. Only CANCEL is dropped when the status
        // lacks a rule id; other actions launch with a null rule id.
        if (mode != null) {
          val ruleId = state.value.status?.rule_id
          if (mode != PendingAction.CANCEL || ruleId != null) {
            viewModel.viewModelScope.launch(
                block = SelfBlockingConfirmJob(viewModel, ruleId, mode, typed, null)
                    as suspend CoroutineScope.() -> Unit)
          }
        }
        Unit
      }

      1 -> {
        // Any boxed number is accepted and truncated, so 2.9 becomes 2.
        val value = (p1 as Number).toInt()
        val repository = receiver as PartnerRepository
        repository.viewModelScope.launch(
            block = PartnerRefreshJob(repository, value, null)
                as suspend CoroutineScope.() -> Unit)
        Unit
      }

      2 -> {
        val value = p1 as Boolean
        val viewModel = receiver as BiometricSettingsViewModel
        // apply() writes to disk asynchronously, while the flow is updated at once, so observers
        // see the new value before the write finishes.
        viewModel.prefs.edit().putBoolean("biometric_enabled", value).apply()
        viewModel.biometricEnabled.value = value
        Unit
      }

      3 -> {
        val credential = p1 as Credential
        val viewModel = receiver as RuleCredentialViewModel
        val targetId = viewModel.uiState.value.targetId
        // Without a target id the credential is dropped and no job starts.
        if (targetId != null) {
          viewModel.viewModelScope.launch(
              block = CredentialSubmitJob(viewModel, targetId, credential, null)
                  as suspend CoroutineScope.() -> Unit)
        }
        Unit
      }

      // Cached check whether a package has a launcher entry; failures count as not launchable.
      4 -> {
        val packageName = p1 as String
        val cache = receiver as LaunchableAppCache
        val launchable = cache.launchable
        // Both true and false results are stored, so each package hits the package manager at most
        // once for the life of this map.
        val cached = launchable[packageName]
        if (cached != null) {
          cached
        } else {
          var b = false
          try {
            b = cache.context.packageManager.getLaunchIntentForPackage(packageName) != null
          } catch (ignored: Throwable) {
          }
          // A failed lookup is stored as false and never retried.
          launchable[packageName] = b
          b
        }
      }

      5 -> {
        // A null host gives false; a non-null host gives true only when DomainRegistry.lookup
        // returns null for it.
        val host = p1 as String?
        host != null && DomainRegistry.lookup(host) == null
      }

      6 -> DomainRegistry.lookup(p1 as String?)

      // True only when findRule returns a pair whose second component is non-null; a null result
      // gives false.
      7 -> (receiver as RuleRegistry).findRule(p1 as String)?.second != null

      8 -> DomainRegistry.evaluate(p1 as String)

      9 -> (receiver as RuleRegistry).findRule(p1 as String)?.second != null

      10 -> RuleRegistry.ruleById((p1 as Number).toInt())

      11 -> {
        (receiver as WelleRenAccessibilityService).finishStrictCancel((p1 as Number).toInt())
        Unit
      }

      12 -> RuleRegistry.statusById((p1 as Number).toInt())

      13 -> {
        // Changes global registry state that the other branches and services share.
        RuleRegistry.trackedPackages.add(p1 as String)
        Unit
      }

      14 -> {
        RuleRegistry.trackedPackages.remove(p1 as String)
        Unit
      }

      15 -> (receiver as NotificationListener).isBlockedNow(p1 as String)

      16 -> (receiver as NotificationListener).isBlockedNow(p1 as String)

      // Reads a system property through reflection; empty or unreadable values become null.
      17 -> {
        val key = p1 as String
        var value: String? = null
        try {
          val raw =
              Class.forName("android.os.SystemProperties")
                  .getMethod("get", String::class.java)
                  .invoke(null, key)
          // The safe cast turns a non-String result into null, and the length check turns an empty
          // string into null.
          val s = raw as? String
          if (s != null && s.length > 0) value = s
        } catch (ignored: Throwable) {
        }
        value
      }

      18 -> {
        (receiver as BypassTimer).extendBypass((p1 as Number).toLong())
        Unit
      }

      // Applies the synced rule payload: identity domains, remote lock and emergency override.
      19 -> {
        val data = p1 as Map<String, *>
        val syncer = receiver as RuleSyncer
        // Each key is optional; a missing or wrongly typed entry leaves that part of the state
        // alone.
        val domainList = data["app_identity_domains"] as? List<*>
        if (domainList != null) {
          val ds = ArrayList<String>()
          // Non-string entries are skipped, so ["a", 5, "b"] yields "a" and "b".
          for (d in domainList) {
            if (d is String) {
              ds.add(d)
            }
          }
          // An empty list leaves the stored domains unchanged.
          if (ds.isNotEmpty()) {
            // Duplicates collapse here, so ["a", "a"] stores a single "a".
            val set = ds.toSet()
            val context = syncer.context
            // A failed save is swallowed, and the registry below is still updated for this
            // process.
            runCatching {
              context.getSharedPreferences("welleren_identity_domains", Context.MODE_PRIVATE)
                  .edit()
                  .putStringSet("domains", set)
                  .commit()
            }
            DomainRegistry.setIdentityDomains(set)
          }
        }
        // A missing or non-Boolean value leaves the lock untouched.
        val locked = data["device_locked"] as? Boolean
        val remote = syncer.remoteLock
        if (locked != null) {
          // When the gate rejects the value nothing changes. The accepted state goes where
          // AppEnforcer and the child widget read it (the feed brings no message); while it holds,
          // the enforcement loop shows the block screen over the app in front. An unlock also
          // dismisses the overlay and clears the service lock.
          if (RemoteLockGate.accept(null, "feed", locked)) {
            // The in-memory state is set before the save, so a failed save still changes the lock
            // in this process.
            ServiceBootstrap.remoteLocked = locked
            ServiceBootstrap.remoteLockMessage = null
            runCatching {
              syncer.context.getSharedPreferences("welleren_remote_lock", Context.MODE_PRIVATE)
                  .edit()
                  .putBoolean("locked", locked)
                  .remove("message")
                  .commit()
            }
            ChildWidgetUpdater.requestUpdate()
            if (locked) {
              Log.i(
                  "WelleRen.Enforce",
                  "action=remote_lock_feed outcome=overlay_only reason=dpc_unavailable")
            } else {
              remote.lockOverlay.dismiss()
              WelleRenAccessibilityService.clearRemoteLock()
            }
          }
        }
        // A present key with a null, non-string or blank value calls applyEmergencyOverride(null).
        // An absent key skips the override step entirely.
        if (data.containsKey("emergency_override_until")) {
          val raw = data["emergency_override_until"]
          val override = raw as? String
          try {
            var until: Long? = null
            if (override != null) {
              val text = if (!override.isBlank()) override else null
              if (text != null) {
                // Parses an ISO offset timestamp to epoch milliseconds. Malformed text throws, and
                // the catch below then skips the override.
                until = OffsetDateTime.parse(text).toInstant().toEpochMilli()
              }
            }
            remote.applyEmergencyOverride(until)
          } catch (e: Exception) {
            Log.w("WelleRen.Sync", "syncRules: bad emergency_override_until=" + override, e)
          }
        }
        Unit
      }

      // A null network is passed straight to ConnectivityManager.
      20 -> (receiver as ConnectivityManager).getNetworkCapabilities(p1 as Network?)

      // Sends a media pause key press (down, then up) to the session.
      21 -> {
        val controller = p1 as MediaController
        controller.dispatchMediaButtonEvent(KeyEvent(0, 127))
        controller.dispatchMediaButtonEvent(KeyEvent(1, 127))
        Unit
      }

      // Whether a package is a browser; the list of browsers is cached for ten minutes.
      22 -> {
        val value = p1 as String?
        val detector = receiver as BrowserDetector
        if (value == null || value.length == 0) {
          false
        } else {
          val context = detector.context
          // The app's own package never counts as a browser.
          if (value == context.packageName) {
            false
          } else if (AppCatalog.knownPackages.containsKey(value)) {
            true
          } else {
            val now = detector.clock()
            val last = detector.browserPackagesAt
            val hits: Set<String>
            // A zero timestamp means no cached list exists yet. Example: last=1000000 and
            // now=1500000 reuse the cache; at now=1700000 the list is rebuilt.
            if (last != 0L && now - last < 600000L) {
              hits = detector.browserPackages
            } else {
              val result = runCatching {
                // Finds every activity that can open a browsable https link; only the package
                // names are kept.
                val probe =
                    Intent("android.intent.action.VIEW", Uri.parse("https://example.com/"))
                        .addCategory("android.intent.category.BROWSABLE")
                val matches = context.packageManager.queryIntentActivities(probe, 131072)
                val found = HashSet<String>()
                for (info in matches) {
                  val packageName = info.activityInfo?.packageName
                  if (packageName != null) {
                    found.add(packageName)
                  }
                }
                found
              }
              // A failed query stores an empty set with a fresh timestamp, so every package reads
              // as a non-browser until the next refresh.
              hits = result.getOrDefault(emptySet())
              detector.browserPackages = hits
              detector.browserPackagesAt = now
            }
            hits.contains(value)
          }
        }
      }

      // Whether the session plays voice-call audio.
      23 -> {
        val controller = p1 as MediaController
        // A missing playback info, missing attributes or an exception gives null, which counts as
        // no call.
        val usage = runCatching { controller.playbackInfo?.audioAttributes?.usage }.getOrNull()
        usage == AudioAttributes.USAGE_VOICE_COMMUNICATION ||
            usage == AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING
      }

      24 -> AppCatalog.classify(p1 as String)

      // Clears and re-adds the airplane mode restriction; false only when not device owner.
      25 -> {
        val context = p1 as Context
        // When the device owner is parent-unlocked, nothing is changed but the result is still
        // true.
        if (!DeviceOwnerPolicy.isDeviceOwner(context)) {
          false
        } else {
          if (ParentUnlockChecker.isParentUnlocked(context)) {
            Log.i(
                "WelleRen.DO",
                "action=airplane_restriction_reassert outcome=deferred reason=parent_unlock")
          } else {
            val dpm = DeviceOwnerPolicy.getDevicePolicyManager(context)
            val admin = DeviceOwnerPolicy.getAdminComponent(context)
            try {
              // Clear and add are tried separately, so a failed clear does not stop the add.
              dpm.clearUserRestriction(admin, "no_airplane_mode")
              Log.v("WelleRen.DO", "action=airplane_restriction_reassert_clear outcome=ok")
            } catch (th: Throwable) {
              Log.e(
                  "WelleRen.DO",
                  "action=airplane_restriction_reassert_clear outcome=failed error=" + th.message)
            }

            try {
              dpm.addUserRestriction(admin, "no_airplane_mode")
              Log.v("WelleRen.DO", "action=airplane_restriction_reassert_add outcome=ok")
            } catch (th: Throwable) {
              Log.e(
                  "WelleRen.DO",
                  "action=airplane_restriction_reassert_add outcome=failed error=" + th.message)
            }
          }
          // Returned even when both restriction calls failed; only their logs show the outcome.
          true
        }
      }

      // Turns location on as device owner; returns whether that succeeded.
      26 -> {
        val context = p1 as Context
        if (!DeviceOwnerPolicy.isDeviceOwner(context)) {
          false
        } else if (ParentUnlockChecker.isParentUnlocked(context)) {
          Log.i("WelleRen.DO", "action=location_enable outcome=deferred reason=parent_unlock")
          false
        } else {
          val dpm = DeviceOwnerPolicy.getDevicePolicyManager(context)
          val admin = DeviceOwnerPolicy.getAdminComponent(context)
          var failure: Throwable? = null
          // SDK 30 and above use setLocationEnabled; older versions write the location_mode secure
          // setting.
          if (Build.VERSION.SDK_INT >= 30) {
            try {
              dpm.setLocationEnabled(admin, true)
            } catch (th: Throwable) {
              failure = th
            }
          } else {
            try {
              dpm.setSecureSetting(admin, "location_mode", "3")
            } catch (th: Throwable) {
              failure = th
            }
          }
          // Success means only that the chosen call threw nothing.
          val enabled = failure == null
          if (enabled) {
            Log.i("WelleRen.DO", "action=location_enable outcome=ok sdk=" + Build.VERSION.SDK_INT)
          } else {
            Log.e(
                "WelleRen.DO",
                "action=location_enable outcome=failed error=" + failure?.message)
          }
          enabled
        }
      }

      27 -> DeviceOwnerPolicy.isDeviceOwner(p1 as Context)

      28 -> ConnectivityProbe.read(p1 as Context)

      // Starts applying an option unless one is pending, it is unavailable or already current.
      else -> {
        val next = p1 as Option
        val viewModel = receiver as OptionPickerViewModel
        val state = viewModel.uiState
        // The request is ignored when an apply is already pending, when the option is not offered,
        // or when it equals the current option.
        if (state.value.pending == null &&
            viewModel.available.contains(next) &&
            next != viewModel.repository.current.value) {
          // The state is replaced with an OptionPickerState built from the option before the job
          // starts.
          state.value = OptionPickerState(next)
          viewModel.viewModelScope.launch(
              block = OptionApplyJob(viewModel, next, null)
                  as suspend CoroutineScope.() -> Unit)
        }
        Unit
      }
    }
  }
}
