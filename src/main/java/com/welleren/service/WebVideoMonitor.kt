package com.welleren.service

import android.content.ComponentName
import android.content.Context
import android.media.AudioAttributes
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast

/**
 * Web Video Monitor: watches the active media sessions and pauses playback
 * of blocked apps, and of browsers while a block screen is up ([blockChecker]), as
 * long as enforcement is enabled.
 */
class WebVideoMonitor(
  private val context: Context,
  private val componentName: ComponentName,
  private val isAllowedApp: (String) -> Boolean,
  private val isEnforcementEnabled: () -> Boolean,
) {

  companion object {
    private const val TAG = "WelleRen.WebVideo"

    // Pause-bomb brake: same player paused N times in the window → back off.
    private const val BOMB_WINDOW_MS = 10_000L
    private const val BOMB_MAX = 3

    // Self-healing net: a session still PLAYING after this long is paused again.
    private const val RECHECK_MS = 5_000L

    // Delay before checking whether a paused player really stopped.
    private const val RETRY_DELAY_MS = 500L

    // Minimum gap between two toasts.
    private const val TOAST_INTERVAL_MS = 15_000L

    /** True when the session belongs to a voice call. */
    fun isCallSession(controller: MediaController): Boolean =
      controller.playbackInfo?.audioAttributes?.usage == AudioAttributes.USAGE_VOICE_COMMUNICATION

    /** Sends a media pause key press (down and up) to the session. */
    fun pressPauseKey(controller: MediaController) {
      // Down then up, so the player sees a complete key press.
      controller.dispatchMediaButtonEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
      controller.dispatchMediaButtonEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE))
    }
  }

  private val blockChecker: () -> Any? = { WelleRenAccessibilityService.instance?.blockedPackage }
  private val clock: () -> Long = { System.currentTimeMillis() }
  private val browserCheck: (String) -> Boolean = BrowserDetector(context)::isBrowser
  private val pauseAction: (MediaController) -> Unit = { it.transportControls.pause() }
  private val stateGetter: (MediaController) -> Int? = { it.playbackState?.state }
  private val callSession: (MediaController) -> Boolean = ::isCallSession
  private val packageNameOf: (MediaController) -> String? = { it.packageName }
  private val sessionKey: (MediaController) -> Any = { it.sessionToken }
  private val pauseKeyPress: (MediaController) -> Unit = ::pressPauseKey
  private val handler = Handler(Looper.getMainLooper())
  private val sessionManager: MediaSessionManager? =
    context.getSystemService(Context.MEDIA_SESSION_SERVICE) as? MediaSessionManager

  // sessionToken → controller + the callback registered on it (for unregister)
  private val callbacks = HashMap<Any, Pair<MediaController, MediaController.Callback>>()
  // recent pause timestamps per session (pause-bomb brake)
  private val recentPauses = HashMap<Any, ArrayDeque<Long>>()
  private val sessionsListener = ActiveSessionsListener(this)

  // Token for the delayed re-checks, so they can be cancelled together.
  private val lock = Any()

  // Single-flight gate for the 5s self-healing net.
  private val checkRunnable = Runnable {
    // Cleared first so scheduleCheck can post again. The net repeats every 5 s while a tracked
    // session plays and stops once none does.
    checkScheduled = false
    // These re-check pauses pass applyBrake = false, so the brake never stops them.
    if (hasPausedSession()) scheduleCheck()
  }
  private var checkScheduled = false

  private var listening = false
  private var lastToastMs = 0L

  /** Re-sync callbacks to the current set of active sessions. */
  fun syncSessions(sessions: List<MediaController>) {
    val local = context.packageName
    // The app's own sessions are excluded so it never pauses itself.
    val controllers = sessions.filterNot { packageNameOf(it) == local }
    val current = controllers.associateBy { sessionKey(it) }

    // Drop callbacks for sessions that disappeared.
    (callbacks.keys - current.keys).forEach { key ->
      callbacks.remove(key)?.let { (ctrl, cb) ->
        runCatching { ctrl.unregisterCallback(cb) }
      }
    }
    // Brake history for vanished sessions is dropped so the map only holds live sessions.
    recentPauses.keys.retainAll(current.keys)

    // Register on new sessions, then catch one that was already playing.
    for ((key, ctrl) in current) {
      if (callbacks.containsKey(key)) continue
      val cb = MediaControllerCallback(this, ctrl)
      // Stored only on success, so a failed registration is retried on the next sync.
      runCatching { ctrl.registerCallback(cb, handler) }.onSuccess { callbacks[key] = ctrl to cb }
    }
    if (hasPausedSession()) scheduleCheck()
  }

  /**
   * Pause one controller when it belongs to a blocked app, or to a browser
   * while [blockChecker] yields a value.
   * @param applyBrake count this pause for the pause-bomb brake; false for
   *                   the self-healing re-check.
   */
  fun pauseIfWebVideo(ctrl: MediaController, applyBrake: Boolean) {
    // A session without a package name is never paused.
    val pkg = packageNameOf(ctrl) ?: return
    if (!isEnforcementEnabled()) return

    val blocked = !isAllowedApp(pkg)
    // Any other package is paused only when it is a browser and blockChecker returns non-null.
    if (!blocked && (!browserCheck(pkg) || blockChecker() == null)) return

    if (callSession(ctrl)) {
      TrackingStats.mediaCallSkipped.incrementAndGet()
      return
    }

    // Pause-bomb brake: BOMB_MAX pauses of the same player within
    // BOMB_WINDOW_MS → skip (don't pause in a loop, don't toast-spam).
    if (applyBrake) {
      val id = sessionKey(ctrl)
      val now = clock()
      val times = recentPauses.getOrPut(id) { ArrayDeque() }
      // With 3 allowed pauses per 10 s window, pauses at 0, 2 s and 4 s make a fourth at 9 s skip.
      // At 10.5 s the entry at 0 falls out (0 < 500), so the pause goes ahead.
      while (times.isNotEmpty() && times.first() < now - BOMB_WINDOW_MS) {
        times.removeFirst()
      }
      // A braked attempt is not recorded, so skipping does not extend the window.
      if (times.size >= BOMB_MAX) {
        TrackingStats.mediaBraked.incrementAndGet()
        return
      }
      // Recorded before the pause is tried, so a failing pause still counts toward the brake.
      times.addLast(now)
    }

    runCatching { pauseAction(ctrl) }
      .onSuccess {
        TrackingStats.mediaPaused.incrementAndGet()
        TrackingStats.mediaPausedLastPkg = pkg
        Log.i(TAG, "action=media_paused pkg=$pkg blocked=$blocked")
        // Posted with the lock token so stopMonitoring can cancel every pending retry in one call.
        handler.postDelayed(
          {
            // The player ignored the transport pause: fall back to a media key.
            if (stateGetter(ctrl) == PlaybackState.STATE_PLAYING) {
              runCatching { pauseKeyPress(ctrl) }
            }
          },
          lock,
          RETRY_DELAY_MS,
        )
      }
      .onFailure { Log.w(TAG, "action=media_pause outcome=error detail=" + it.message) }

    val now = clock()
    // Shown whether or not the pause succeeded. lastToastMs starts at 0, so the first toast is
    // never held back.
    if (now - lastToastMs >= TOAST_INTERVAL_MS) {
      lastToastMs = now
      val textRes = if (blocked) 2131820733 else 2131824164
      runCatching { Toast.makeText(context, textRes, Toast.LENGTH_LONG).show() }
    }
  }

  /** Start (or resume) web-video monitoring. */
  fun startMonitoring() {
    val cn = componentName
    val mgr = sessionManager ?: return
    // Guards against registering the listener twice.
    if (listening) return
    try {
      mgr.addOnActiveSessionsChangedListener(sessionsListener, cn, handler)
      // Set before the initial sync so stopMonitoring still removes the listener if the sync
      // throws.
      listening = true
      // Catch a media session that is already playing when we connect.
      syncSessions(mgr.getActiveSessions(cn))
    } catch (e: SecurityException) {
      Log.w(TAG, "action=web_video_start outcome=denied detail=" + e.message)
    } catch (t: Throwable) {
      Log.w(TAG, "action=web_video_start outcome=error detail=" + t.message)
    }
  }

  /** Stop monitoring and release all callbacks. */
  fun stopMonitoring() {
    handler.removeCallbacks(checkRunnable)
    handler.removeCallbacksAndMessages(lock)
    checkScheduled = false
    runCatching { if (listening) sessionManager?.removeOnActiveSessionsChangedListener(sessionsListener) }
    listening = false
    callbacks.values.forEach { (ctrl, cb) -> runCatching { ctrl.unregisterCallback(cb) } }
    callbacks.clear()
    recentPauses.clear()
  }

  /** Pauses every session that is still playing; true if one was found. */
  fun hasPausedSession(): Boolean {
    var anyPlaying = false
    // Snapshot first: a callback firing mid-iteration would otherwise be a
    // ConcurrentModification on the main-thread map.
    for ((ctrl, _) in callbacks.values.toList()) {
      if (stateGetter(ctrl) != PlaybackState.STATE_PLAYING) continue
      pauseIfWebVideo(ctrl, applyBrake = false)
      anyPlaying = true
    }
    return anyPlaying
  }

  fun scheduleCheck() {
    // At most one check is pending at a time.
    if (checkScheduled) return
    checkScheduled = true
    handler.postDelayed(checkRunnable, RECHECK_MS)
  }
}
