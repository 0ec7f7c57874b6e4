/*
 * Chooses what to show for the current call state inside a composition. It reads the CallUiState
 * held in a Compose MutableState, branches on the ordinal of its callState, and hands that state's
 * fields, the tracks from two more MutableStates and the call manager's EGL context to
 * CallingPanel, CallScreen or CallStatusMessage. Button callbacks are CallActionHandler objects
 * kept through the composer and rebuilt only under the check shown in each block. Ordinals 0 and 3
 * show nothing.
 */
package app.call.ui;

import app.call.CallState;
import app.call.CallUiState;
import app.call.CallViewModel;

import org.webrtc.EglBase;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import support.ComposeErrors;
import y0.m_2;
import y0.p_2;

public final class CallStateContent implements Function2 {
    public final CallViewModel $viewModel;
    /**
     * Holds the CallUiState used on every branch; each field is read through its own getValue call
     * rather than once.
     */
    public final androidx.compose.runtime.MutableState $callState$delegate;
    /**
     * Hold the audio track and a video track passed to CallScreen; they are read only in the
     * ordinal 4 branch.
     */
    public final androidx.compose.runtime.MutableState $audioTrack$delegate;
    public final androidx.compose.runtime.MutableState $videoTrack$delegate;

    public CallStateContent(CallViewModel callViewModel, androidx.compose.runtime.MutableState callState, androidx.compose.runtime.MutableState audioTrack, androidx.compose.runtime.MutableState videoTrack) {
        this.$viewModel = callViewModel;
        this.$callState$delegate = callState;
        this.$audioTrack$delegate = audioTrack;
        this.$videoTrack$delegate = videoTrack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        p_2 composerImpl;
        // When the low two bits of the flags equal 2 and C() on the composer returns true, only
        // P() is called and nothing is shown; flags 6 can take this path, flags 7 never do.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (p_2) composer).C()) {
            composerImpl.P();
        } else {
            int ordinal = ((CallUiState) this.$callState$delegate.getValue()).callState.ordinal();
            p_2 emptyComposer;
            // Branch map: 0 and 3 open and close an empty group, 1 and 2 show the calling panel, 4
            // the full call screen, 5 the error message, and any other ordinal throws.
            if (ordinal != 0) {
                // Each handler block below compares L()'s result with this object by identity; a
                // match, or h(viewModel) returning true, builds a new CallActionHandler and passes
                // it to g0, otherwise L()'s result is reused as the callback.
                y0.P_2 empty = y0.l_2.a;
                boolean ringingOut = true;
                if (ordinal == 1 || ordinal == 2) {
                    // Ringing: calling panel with a single hang-up action.
                    p_2 composerImpl2 = (p_2) composer;
                    // Each W call in this branch is paired with a later p(false), and the pairs
                    // nest: the outer W before the branch and an inner W around each handler
                    // block.
                    composerImpl2.W(-583074432);
                    String str = ((CallUiState) this.$callState$delegate.getValue()).remoteName;
                    String str2 = ((CallUiState) this.$callState$delegate.getValue()).remoteNumber;
                    String str3 = ((CallUiState) this.$callState$delegate.getValue()).statusText;
                    // ringingOut stays true only when callState is RINGING_OUT; for the other
                    // ordinal the panel gets false.
                    if (((CallUiState) this.$callState$delegate.getValue()).callState != CallState.RINGING_OUT) {
                        ringingOut = false;
                    }
                    composerImpl2.W(-583064651);
                    boolean changedInstance = composerImpl2.h(this.$viewModel);
                    CallViewModel callViewModel = this.$viewModel;
                    Object rememberedValue = composerImpl2.L();
                    if (changedInstance || rememberedValue == empty) {
                        // Mode 0 makes the handler call endCall.
                        rememberedValue = new CallActionHandler(callViewModel, 0);
                        composerImpl2.g0(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    composerImpl2.p(false);
                    CallScreenKt.CallingPanel(str, str2, str3, ringingOut, function0, composerImpl2, 0);
                    composerImpl2.p(false);
                } else if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Only an ordinal outside 0 to 5 reaches this throw from
                            // ComposeErrors.noMatchingBranch.
                            throw ComposeErrors.noMatchingBranch(-583076103, (p_2) composer, false);
                        }
                        p_2 composerImpl2 = (p_2) composer;
                        composerImpl2.W(-583035976);
                        String str8 = ((CallUiState) this.$callState$delegate.getValue()).errorText;
                        composerImpl2.W(-583033356);
                        boolean changedInstance6 = composerImpl2.h(this.$viewModel);
                        CallViewModel callViewModel6 = this.$viewModel;
                        Object rememberedValue6 = composerImpl2.L();
                        if (changedInstance6 || rememberedValue6 == empty) {
                            // Mode 5 falls to the default branch of CallActionHandler, so this
                            // action calls retry() on the view model.
                            rememberedValue6 = new CallActionHandler(callViewModel6, 5);
                            composerImpl2.g0(rememberedValue6);
                        }
                        Function0 function06 = (Function0) rememberedValue6;
                        composerImpl2.p(false);
                        CallScreenKt.CallStatusMessage(str8, function06, composerImpl2, 0);
                        composerImpl2.p(false);
                    } else {
                        p_2 composerImpl2 = (p_2) composer;
                        composerImpl2.W(-583061612);
                        String str4 = ((CallUiState) this.$callState$delegate.getValue()).remoteName;
                        String str5 = ((CallUiState) this.$callState$delegate.getValue()).remoteNumber;
                        String str6 = ((CallUiState) this.$callState$delegate.getValue()).statusText;
                        String str7 = ((CallUiState) this.$callState$delegate.getValue()).timerText;
                        boolean z = ((CallUiState) this.$callState$delegate.getValue()).muted;
                        boolean z2 = ((CallUiState) this.$callState$delegate.getValue()).speakerOn;
                        boolean z3 = ((CallUiState) this.$callState$delegate.getValue()).videoOn;
                        MediaStreamTrack mediaStreamTrack = (MediaStreamTrack) this.$audioTrack$delegate.getValue();
                        VideoTrack videoTrack = (VideoTrack) this.$videoTrack$delegate.getValue();
                        // Unlike the two tracks above, this one is read straight from
                        // callManager.localVideoTrack, not from a MutableState.
                        VideoTrack videoTrack2 = this.$viewModel.callManager.localVideoTrack;
                        EglBase eglBase = this.$viewModel.callManager.eglBase;
                        // A null EglBase gives a null context, which is passed on as is.
                        EglBase.Context eglBaseContext = eglBase != null ? eglBase.getEglBaseContext() : null;
                        composerImpl2.W(-583044103);
                        boolean changedInstance2 = composerImpl2.h(this.$viewModel);
                        CallViewModel callViewModel2 = this.$viewModel;
                        Object rememberedValue2 = composerImpl2.L();
                        if (changedInstance2 || rememberedValue2 == empty) {
                            // Modes 1 to 4 give the mute, speaker, video and end-call actions,
                            // passed to CallScreen in that order.
                            rememberedValue2 = new CallActionHandler(callViewModel2, 1);
                            composerImpl2.g0(rememberedValue2);
                        }
                        Function0 function02 = (Function0) rememberedValue2;
                        composerImpl2.p(false);
                        composerImpl2.W(-583042116);
                        boolean changedInstance3 = composerImpl2.h(this.$viewModel);
                        CallViewModel callViewModel3 = this.$viewModel;
                        Object rememberedValue3 = composerImpl2.L();
                        if (changedInstance3 || rememberedValue3 == empty) {
                            rememberedValue3 = new CallActionHandler(callViewModel3, 2);
                            composerImpl2.g0(rememberedValue3);
                        }
                        Function0 function03 = (Function0) rememberedValue3;
                        composerImpl2.p(false);
                        composerImpl2.W(-583040102);
                        boolean changedInstance4 = composerImpl2.h(this.$viewModel);
                        CallViewModel callViewModel4 = this.$viewModel;
                        Object rememberedValue4 = composerImpl2.L();
                        if (changedInstance4 || rememberedValue4 == empty) {
                            rememberedValue4 = new CallActionHandler(callViewModel4, 3);
                            composerImpl2.g0(rememberedValue4);
                        }
                        Function0 function04 = (Function0) rememberedValue4;
                        composerImpl2.p(false);
                        composerImpl2.W(-583038315);
                        boolean changedInstance5 = composerImpl2.h(this.$viewModel);
                        CallViewModel callViewModel5 = this.$viewModel;
                        Object rememberedValue5 = composerImpl2.L();
                        if (changedInstance5 || rememberedValue5 == empty) {
                            rememberedValue5 = new CallActionHandler(callViewModel5, 4);
                            composerImpl2.g0(rememberedValue5);
                        }
                        Function0 function05 = (Function0) rememberedValue5;
                        composerImpl2.p(false);
                        CallScreenKt.CallScreen(str4, str5, str6, str7, z, z2, z3, mediaStreamTrack, videoTrack, videoTrack2, eglBaseContext, function02, function03, function04, function05, composerImpl2, 0, 0);
                        composerImpl2.p(false);
                    }
                } else {
                    // Ordinal 3 uses the same empty group and key as ordinal 0, so neither shows
                    // anything.
                    emptyComposer = (p_2) composer;
                    emptyComposer.W(-583028125);
                    emptyComposer.p(false);
                }
            } else {
                emptyComposer = (p_2) composer;
                emptyComposer.W(-583028125);
                emptyComposer.p(false);
            }
        }
        return Unit.INSTANCE;
    }
}
