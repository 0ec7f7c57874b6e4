/*
 * Runs one call action on a CallViewModel when invoked, chosen by the mode given at construction:
 * 0 and 4 end the call, 1 toggles mute, 2 toggles the speaker, 3 toggles video and any other mode
 * retries. Each toggle reads its flag from the model's uiState, applies the new value to the call
 * manager's track or audio route, logs it, then writes it back into uiState with a compare-and-set
 * loop that replaces only that one field.
 */
package app.call.ui;

import android.media.AudioManager;
import android.util.Log;

import app.call.CallManager;
import app.call.CallUiState;
import app.call.CallViewModel;

import org.webrtc.MediaStreamTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallActionHandler implements Function0 {
    public final int mode;
    public final CallViewModel $viewModel;

    public CallActionHandler(CallViewModel callViewModel, int mode) {
        this.mode = mode;
        this.$viewModel = callViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.$viewModel.endCall();
                return Unit.INSTANCE;
            case 1: {
                CallViewModel callViewModel = this.$viewModel;
                // muted holds the state before the toggle; nowMuted is the new value.
                boolean muted = callViewModel.uiState.getValue().muted;
                boolean nowMuted = !muted;
                Log.d("Lumen.CallVM", "action=toggleMute muted=" + nowMuted);
                // Example: muted false gives nowMuted true, the track gets setEnabled(false) and
                // uiState ends with muted true; with no local audio track only uiState changes.
                MediaStreamTrack audioTrack = callViewModel.callManager.localAudioTrack;
                if (audioTrack != null) {
                    // The track stays enabled only while not muted.
                    audioTrack.setEnabled(muted);
                }
                Log.d("Lumen.CallManager", "action=setMuted muted=" + nowMuted);
                kotlinx.coroutines.flow.MutableStateFlow uiState = callViewModel.uiState;
                Object expected;
                CallUiState current;
                // Retries until compareAndSet succeeds, so an update made elsewhere between the
                // read and the write is not lost: each pass copies the latest state and replaces
                // only muted. The new value was computed once before the loop, so a retry never
                // flips it a second time.
                do {
                    Object value;
                    expected = value = uiState.getValue();
                    current = (CallUiState) value;
                } while (!uiState.compareAndSet(expected, current.copy(current.callState, current.remoteName, current.remoteNumber, current.statusText, current.timerText, current.errorText, current.remoteTid, current.remoteAvatar, current.remoteColor, current.media, current.callId, nowMuted, current.videoOn, current.speakerOn)));
                return Unit.INSTANCE;
            }
            case 2: {
                CallViewModel callViewModel = this.$viewModel;
                boolean speakerOn = !callViewModel.uiState.getValue().speakerOn;
                Log.d("Lumen.CallVM", "action=toggleSpeaker speakerOn=" + speakerOn);
                CallManager callManager = callViewModel.callManager;
                // The manager's flag is set even when no AudioManager is found below; then only
                // the route call and its info log are skipped, and uiState is still updated.
                callManager.speakerOn = speakerOn;
                // The string is the platform's audio service name; the instanceof test turns both
                // a null result and any other type into null.
                Object systemService = callManager.context.getSystemService("audio");
                AudioManager audioManager;
                if (systemService instanceof AudioManager) {
                    audioManager = (AudioManager) systemService;
                } else {
                    audioManager = null;
                }
                if (audioManager != null) {
                    callManager.applyAudioRoute(audioManager);
                    Log.i("Lumen.CallManager", "action=setSpeaker on=" + speakerOn);
                }
                kotlinx.coroutines.flow.MutableStateFlow uiState = callViewModel.uiState;
                Object expected;
                CallUiState current;
                // Same retry loop as for mute, replacing only speakerOn.
                do {
                    Object value;
                    expected = value = uiState.getValue();
                    current = (CallUiState) value;
                } while (!uiState.compareAndSet(expected, current.copy(current.callState, current.remoteName, current.remoteNumber, current.statusText, current.timerText, current.errorText, current.remoteTid, current.remoteAvatar, current.remoteColor, current.media, current.callId, current.muted, current.videoOn, speakerOn)));
                return Unit.INSTANCE;
            }
            case 3: {
                CallViewModel callViewModel = this.$viewModel;
                boolean videoOn = !callViewModel.uiState.getValue().videoOn;
                Log.d("Lumen.CallVM", "action=toggleVideo videoEnabled=" + videoOn);
                MediaStreamTrack videoTrack = callViewModel.callManager.localVideoTrack;
                // A missing local video track leaves the media untouched, but uiState still flips
                // videoOn.
                if (videoTrack != null) {
                    videoTrack.setEnabled(videoOn);
                }
                Log.d("Lumen.CallManager", "action=setVideoEnabled enabled=" + videoOn);
                kotlinx.coroutines.flow.MutableStateFlow uiState = callViewModel.uiState;
                Object expected;
                CallUiState current;
                do {
                    Object value;
                    expected = value = uiState.getValue();
                    current = (CallUiState) value;
                } while (!uiState.compareAndSet(expected, current.copy(current.callState, current.remoteName, current.remoteNumber, current.statusText, current.timerText, current.errorText, current.remoteTid, current.remoteAvatar, current.remoteColor, current.media, current.callId, current.muted, videoOn, current.speakerOn)));
                return Unit.INSTANCE;
            }
            case 4:
                this.$viewModel.endCall();
                return Unit.INSTANCE;
            // Every mode above 4, and any negative mode, lands here and calls retry().
            default:
                this.$viewModel.retry();
                return Unit.INSTANCE;
        }
    }
}
