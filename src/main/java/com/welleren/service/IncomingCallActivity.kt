package com.welleren.service

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.call.CallManager
import app.call.CallRegistry
import app.call.Incoming
import app.call.acceptIncomingLambda
import app.calllog.IncomingCallParser
import app.device.CodeMapper
import app.hilt.HiltApp
import com.welleren.MainActivity
import com.welleren.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Rings for a call offered on the device socket (CallManager.handleIncoming): who calls, with
 * accept and reject. Accepting answers through the call manager and brings up the app, whose call
 * screen follows the call; rejecting tells the caller. EndRingingCoroutine closes it when the
 * caller gives up.
 */
class IncomingCallActivity : ComponentActivity() {
    private var manager: CallManager? = null
    private var offer: Incoming? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showing = this
        val rung = ringing
        if (rung != null) {
            show(rung.first, rung.second)
            return
        }
        // Rebuilt from its intent after the process was restarted: the offer is asked of the server.
        val callId = intent.getStringExtra(EXTRA_CALL_ID)
        val deviceId = CodeMapper.deviceId((application as HiltApp).component.authRepository.get().prefs)
        if (callId == null || deviceId == null) { finish(); return }
        manager = (application as HiltApp).component.callManager.get()
        lifecycleScope.launch { if (fetchOfferCoroutine(this@IncomingCallActivity, callId, deviceId.toString()) == null) finish() }
    }

    /**
     * Fetches the offer still ringing for [deviceId] and rings it when it is the call [callId];
     * null when that call no longer rings.
     */
    suspend fun fetchOffer(callId: String, deviceId: String): Incoming? {
        val cm = manager ?: return null
        val json = cm.offerForDevice(deviceId) ?: return null
        val incoming = IncomingCallParser.parse(json)?.takeIf { it.callId == callId && !CallRegistry.isEnded(callId) } ?: return null
        show(cm, incoming)
        return incoming
    }

    private fun show(cm: CallManager, incoming: Incoming) {
        manager = cm
        offer = incoming
        setContent {
            Surface(Modifier.fillMaxSize()) {
                Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(if (incoming.media == "video") R.string.call_incoming_video else R.string.call_incoming))
                    Text(incoming.callerName)
                    Row(Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        OutlinedButton(onClick = { reject() }) { Text(stringResource(R.string.call_reject)) }
                        Button(onClick = { accept() }) { Text(stringResource(R.string.call_accept)) }
                    }
                }
            }
        }
    }

    private fun accept() {
        val cm = manager ?: return
        val incoming = offer ?: return
        ringing = null
        cm.scope.launch { cm.acceptIncomingLambda(incoming) }
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        finish()
    }

    private fun reject() {
        val cm = manager ?: return
        val incoming = offer ?: return
        ringing = null
        CallRegistry.markEnded(incoming.callId)
        cm.webSocketManager.sendJson(JSONObject().put("type", "call.reject").put("call_id", incoming.callId).put("reason", "rejected"))
        finish()
    }

    /** The caller gave up: stop ringing. */
    fun endRinging() {
        ringing = null
        finish()
    }

    override fun onDestroy() {
        if (showing === this) showing = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_CALL_ID = "com.welleren.extra.CALL_ID"

        /** The offer to ring for and the manager that received it. */
        @Volatile private var ringing: Pair<CallManager, Incoming>? = null
        @Volatile private var showing: IncomingCallActivity? = null

        fun ring(cm: CallManager, incoming: Incoming) {
            ringing = cm to incoming
            cm.context.startActivity(
                Intent(cm.context, IncomingCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_CALL_ID, incoming.callId)
            )
        }

        /** Ends the ringing for [callId], if it rings. */
        @Suppress("UNCHECKED_CAST")
        fun endRinging(callId: String) {
            if (ringing?.second?.callId == callId) ringing = null
            val activity = showing?.takeIf { it.offer?.callId == callId } ?: return
            activity.lifecycleScope.launch(block = EndRingingCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
