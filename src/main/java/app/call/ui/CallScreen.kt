@file:JvmName("CallScreenKt")

package app.call.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.call.CallRequestBus
import app.call.CallState
import app.call.CallViewModel
import app.biometric.ui.BiometricScreens
import com.welleren.R
import kotlinx.coroutines.flow.StateFlow
import org.webrtc.EglBase
import org.webrtc.MediaStreamTrack
import org.webrtc.VideoTrack
import y0.m_2
import y0.p_2

// The call screens, called in compiled form (explicit composer adapter and changed flags) by
// CallStateContent; each draws real Compose content.

/**
 * The call screen over the app's content: a call request (CallRequestBus) starts the call and opens
 * it, and it stays open while a call is placed, runs or shows how it ended. Back hangs up.
 */
@Composable
fun CallOverlay(viewModel: CallViewModel) {
    LaunchedEffect(viewModel) {
        CallRequestBus.requestFlow.collect { r -> r.userId?.let { viewModel.startCall(it, r.media, r.name, null, null, true) } }
    }
    val call by viewModel.uiState.collectAsState()
    if (call.callState == CallState.IDLE || call.callState == CallState.INCOMING) return
    BackHandler { viewModel.endCall() }
    BiometricScreens.Screen(viewModel, p_2(currentComposer), 0)
}

/** Runs [content] with the real composer behind [composer]. */
@Suppress("UNCHECKED_CAST")
private fun emit(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 0)

/** The call screen of [viewModel]: its state and the other side's tracks, drawn by CallStateContent. */
fun CallRoute(viewModel: CallViewModel, composer: m_2, changed: Int) {
    val c = composer.real.startRestartGroup(1753032916)
    emit(c) { CallRouteBody(viewModel) }
    c.endRestartGroup()?.updateScope { nc, _ -> ActionButtonsContent(viewModel, changed, 0).invoke(p_2(nc), 1) }
}

@Composable
private fun CallRouteBody(viewModel: CallViewModel) {
    val callState = follow(viewModel.uiState)
    val audioTrack = follow(viewModel.callManager.remoteAudioTrack)
    val videoTrack = follow(viewModel.callManager.remoteVideoTrack)
    val content = remember(viewModel) { CallStateContent(viewModel, callState, audioTrack, videoTrack) }
    content.invoke(p_2(currentComposer), 0)
}

@Composable
private fun <T> follow(flow: StateFlow<T>): MutableState<T> {
    val state = remember(flow) { mutableStateOf(flow.value) }
    LaunchedEffect(flow) { flow.collect { state.value = it } }
    return state
}

/** Who the call is with: [title], [subtitle] and [caption], over the content of [textStyle]. */
fun CallInfoSection(title: String?, subtitle: String?, caption: String?, textStyle: G0.c_2, composer: m_2, changed: Int) =
    emit(composer.real) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            title?.let { Text(it) }
            subtitle?.let { Text(it) }
            caption?.let { Text(it) }
            textStyle()
        }
    }

/** Outgoing call, before and while it rings: who is called and a hang-up button. */
fun CallingPanel(remoteName: String?, remoteNumber: String?, statusText: String?, ringingOut: Boolean, onHangup: () -> Any?, composer: m_2, changed: Int) =
    emit(composer.real) {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            remoteName?.let { Text(it) }
            remoteNumber?.let { Text(it) }
            Text(statusText ?: stringResource(if (ringingOut) R.string.call_ringing else R.string.call_calling))
            Button(onClick = { onHangup() }, modifier = Modifier.padding(top = 24.dp)) { Text(stringResource(R.string.call_hang_up)) }
        }
    }

/** The call ended with [errorText] (rejected, unavailable ...): the reason and a retry button. */
fun CallStatusMessage(errorText: String?, onRetry: () -> Any?, composer: m_2, changed: Int) =
    emit(composer.real) {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(errorText ?: stringResource(R.string.call_ended))
            Button(onClick = { onRetry() }, modifier = Modifier.padding(top = 24.dp)) { Text(stringResource(R.string.call_retry)) }
        }
    }

/**
 * The call in progress: who, status and time, and the mute, speaker, camera and hang-up buttons.
 * The tracks and the rendering context are taken for video, which the media engine stand-in
 * doesn't deliver; nothing is drawn for them.
 */
fun CallScreen(
    remoteName: String?, remoteNumber: String?, statusText: String?, timerText: String?,
    muted: Boolean, speakerOn: Boolean, videoOn: Boolean,
    remoteAudioTrack: MediaStreamTrack?, remoteVideoTrack: VideoTrack?, localVideoTrack: VideoTrack?, eglContext: EglBase.Context?,
    onMute: () -> Any?, onSpeaker: () -> Any?, onVideo: () -> Any?, onHangup: () -> Any?,
    composer: m_2, changed: Int, changed1: Int,
) {
    val c = composer.real.startRestartGroup(-1504031377)
    emit(c) {
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            remoteName?.let { Text(it) }
            remoteNumber?.let { Text(it) }
            statusText?.let { Text(it) }
            timerText?.let { Text(it) }
            Row(Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { onMute() }) { Text(stringResource(if (muted) R.string.call_unmute else R.string.call_mute)) }
                OutlinedButton(onClick = { onSpeaker() }) { Text(stringResource(if (speakerOn) R.string.call_speaker_off else R.string.call_speaker_on)) }
                OutlinedButton(onClick = { onVideo() }) { Text(stringResource(if (videoOn) R.string.call_video_off else R.string.call_video_on)) }
            }
            Button(onClick = { onHangup() }, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.call_hang_up)) }
        }
    }
    c.endRestartGroup()?.updateScope { nc, _ ->
        CallScreenContent(
            remoteName, remoteNumber, statusText, timerText, muted, speakerOn, videoOn, remoteAudioTrack, remoteVideoTrack,
            localVideoTrack, eglContext, onMute, onSpeaker, onVideo, onHangup, changed, changed1,
        ).invoke(p_2(nc), 1)
    }
}
