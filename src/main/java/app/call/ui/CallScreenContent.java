/*
 * Captures every argument of CallScreenKt.CallScreen, from the remote party's texts and the three
 * toggle states to the audio and video tracks, the EGL context and the four button callbacks, so
 * invoke(composer, flags) can call CallScreen again with the same values. The first argument is
 * cast to y0.m_2 and the second must be a Number.
 */
package app.call.ui;

import org.webrtc.EglBase;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import y0.m_2;

public final class CallScreenContent implements Function2 {
    public final String $remoteName;
    public final String $remoteNumber;
    public final String $statusText;
    public final String $timerText;
    public final boolean $muted;
    public final boolean $speakerOn;
    public final boolean $videoOn;
    public final MediaStreamTrack $localAudioTrack;
    public final VideoTrack $localVideoTrack;
    public final VideoTrack $remoteVideoTrack;
    public final EglBase.Context $eglContext;
    /**
     * Callbacks for the mute, speaker, video and hang-up buttons, handed to CallScreen in that
     * order; none is checked for null here.
     */
    public final Function0 $onMute;
    public final Function0 $onSpeaker;
    public final Function0 $onVideo;
    public final Function0 $onHangup;
    /**
     * CallScreen is called with two flag words after the composer; these two fields hold them in
     * that order.
     */
    public final int $$changed;
    public final int $$changed1;

    public CallScreenContent(String remoteName, String remoteNumber, String statusText, String timerText, boolean z, boolean z2, boolean z3, MediaStreamTrack mediaStreamTrack, VideoTrack videoTrack, VideoTrack videoTrack2, EglBase.Context eglContext, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i, int i2) {
        this.$remoteName = remoteName;
        this.$remoteNumber = remoteNumber;
        this.$statusText = statusText;
        this.$timerText = timerText;
        this.$muted = z;
        this.$speakerOn = z2;
        this.$videoOn = z3;
        this.$localAudioTrack = mediaStreamTrack;
        this.$localVideoTrack = videoTrack;
        this.$remoteVideoTrack = videoTrack2;
        this.$eglContext = eglContext;
        this.$onMute = function0;
        this.$onSpeaker = function02;
        this.$onVideo = function03;
        this.$onHangup = function04;
        this.$$changed = i;
        this.$$changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only the first word gets bit 0 set before d0: with $$changed 0 and $$changed1 0, d0
        // receives 1 and then 0.
        int updateChangedFlags = y0.d_2.d0(this.$$changed | 1);
        int updateChangedFlags2 = y0.d_2.d0(this.$$changed1);
        CallScreenKt.CallScreen(this.$remoteName, this.$remoteNumber, this.$statusText, this.$timerText, this.$muted, this.$speakerOn, this.$videoOn, this.$localAudioTrack, this.$localVideoTrack, this.$remoteVideoTrack, this.$eglContext, this.$onMute, this.$onSpeaker, this.$onVideo, this.$onHangup, (m_2) obj, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
