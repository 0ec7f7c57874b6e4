package com.welleren.service

import accident.AccidentAnswerBus
import accident.AnswerStatus
import accident.LocationReadyBus
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import app.hilt.HiltApp
import com.welleren.R
import com.welleren.ui.accident.AccidentLocationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

private const val TAG = "WelleRen.AccidentLoc"

/**
 * An accident alert the server pushed for this device ("accident_alert", its event_id and deadline_ms):
 * notification 707613 opens the alert screen with the countdown, its Help action answers help there.
 * The answer given on that screen goes to the server for the event; after HELP, or when the countdown
 * runs out with no answer, once the location is ready, so does the phone's last known position.
 */
internal fun WelleRenFcmService.postAccidentAlert(data: Map<String, String>) {
    val eventId = data["event_id"]?.toIntOrNull() ?: return
    val manager = getSystemService(NotificationManager::class.java) ?: return
    manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.accident_channel), NotificationManager.IMPORTANCE_HIGH))
    fun open(answer: String?) = Intent(this, AccidentLocationActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(AccidentLocationActivity.EXTRA_DEADLINE, data["deadline_ms"]?.toLongOrNull() ?: 0L)
        .apply { if (answer != null) putExtra(AccidentLocationActivity.EXTRA_ANSWER, answer) }
        .let { PendingIntent.getActivity(this, if (answer == null) 0 else 1, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT) }
    manager.notify(707613, NotificationCompat.Builder(this, CHANNEL)
        .setSmallIcon(android.R.drawable.ic_dialog_alert)
        .setContentTitle(getString(R.string.accident_alert_title))
        .setContentText(getString(R.string.accident_alert_text))
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setContentIntent(open(null))
        .addAction(0, getString(R.string.accident_help), open("help"))
        .build())
    val component = (application as HiltApp).component
    val api = component.accidentApi.get()
    val auth = component.authRepository.get()
    suspend fun send(body: Map<String, Any>) = runCatching { api.answer(auth.authToken(), eventId, body) }
        .onFailure { Log.w(TAG, "action=accident_answer outcome=error detail=${it.message}") }
    // Both buses are subscribed before this returns: the screen emits its ready signal right after HELP.
    // It emits both on the main thread, an answer before the ready signal it leads to (at times from within
    // the answer's delivery), so once the main thread is done with the first signal, an answer given has been
    // taken (Unconfined: as it is emitted). A ready signal with no answer is the countdown running out.
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
        val ready = async(start = CoroutineStart.UNDISPATCHED) { LocationReadyBus.ready.first() }
        val answered = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { AccidentAnswerBus.answers.first() }
        select { answered.onAwait {}; ready.onAwait {} }
        val answer = withContext(Dispatchers.Main) { if (answered.isCompleted) answered.await() else null.also { answered.cancel() } }
        answer?.let { send(mapOf("status" to it.name.lowercase())) }
        if (answer == AnswerStatus.OK) return@launch ready.cancel()
        ready.await()
        LocationCache(this@postAccidentAlert).apply { refresh() }.last
            ?.let { send(mapOf("latitude" to it.latitude, "longitude" to it.longitude)) }
    }
}

private const val CHANNEL = "accident"
