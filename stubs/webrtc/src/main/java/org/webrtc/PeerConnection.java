// Stand-in for the WebRTC media engine (org.webrtc), which cannot run on the JVM: a plain
// in-process replacement with only the members the app calls. No media flows.
package org.webrtc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One end of a call. Peer connections in one process find each other through the session
 * descriptions they exchange (each names its peer in an "a=x-peer:" line): once both ends hold
 * a local and a remote description and each has a candidate of the other (in the remote
 * description or handed over with addIceCandidate), both report ICE and the connection
 * CONNECTED. Candidates: one host candidate unless the policy is RELAY, one relay candidate per
 * TURN server given. Remote tracks are reported for each media section the other end sends.
 * All callbacks run on one "signaling" thread, as in the engine.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    private static final Map<String, PeerConnection> PEERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });

    private final String peerId = "pc" + NEXT_ID.getAndIncrement();
    private final Observer observer;
    private volatile RTCConfiguration config;
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final List<IceCandidate> localCandidates = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<MediaStreamTrack> remoteTracks = new ArrayList<>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;
    private IceGatheringState gatheringState = IceGatheringState.NEW;
    private PeerConnection remote;
    private long connectedAtMs;
    private int sdpVersion;
    private volatile boolean closed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
        PEERS.put(peerId, this);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        RtpSender sender = new RtpSender(peerId + "-" + track.id(), track);
        senders.add(sender);
        return sender;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            List<String> kinds = new ArrayList<>();
            for (RtpSender s : senders) if (!kinds.contains(s.track().kind())) kinds.add(s.track().kind());
            if (kinds.isEmpty()) kinds.add("audio");
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(kinds)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription offer = remoteDescription;
            if (offer == null || offer.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(mediaKinds(offer.description))));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("The peer connection is closed.");
                return;
            }
            localDescription = sdp;
            setSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            gather();
            tryConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            if (closed) {
                sdpObserver.onSetFailure("The peer connection is closed.");
                return;
            }
            if (sdp.description == null || peerOf(sdp.description) == null) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            remoteDescription = sdp;
            setSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            for (String line : sdp.description.split("\r\n")) {
                if (line.startsWith("a=candidate:")) remoteCandidates.add(new IceCandidate("0", 0, line.substring(2)));
            }
            sdpObserver.onSetSuccess();
            addRemoteTracks(sdp.description);
            tryConnect();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        post(() -> {
            remoteCandidates.add(candidate);
            tryConnect();
        });
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> callback.onStatsDelivered(report()));
    }

    public boolean setConfiguration(RTCConfiguration config) {
        if (closed) return false;
        this.config = config;
        return true;
    }

    /** As in the engine: the next offer restarts ICE, so renegotiation is asked for. */
    public void restartIce() {
        post(() -> {
            if (!closed) observer.onRenegotiationNeeded();
        });
    }

    public void close() {
        post(() -> {
            if (closed) return;
            closed = true;
            PEERS.remove(peerId);
            iceConnectionState = IceConnectionState.CLOSED;
            connectionState = PeerConnectionState.CLOSED;
            signalingState = SignalingState.CLOSED;
            PeerConnection other = remote;
            if (other != null && !other.closed) {
                // The other end stops hearing this one.
                other.setIce(IceConnectionState.DISCONNECTED);
                other.setConnection(PeerConnectionState.DISCONNECTED);
            }
        });
    }

    public void dispose() {
        close();
    }

    private static void post(Runnable task) {
        SIGNALING.execute(task);
    }

    private String describe(List<String> kinds) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(Math.abs(peerId.hashCode())).append(' ').append(++sdpVersion).append(" IN IP4 127.0.0.1\r\n");
        sb.append("s=-\r\nt=0 0\r\n");
        sb.append("a=x-peer:").append(peerId).append("\r\n");
        for (int i = 0; i < kinds.size(); i++) {
            String kind = kinds.get(i);
            sb.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(kind.equals("audio") ? "111" : "96").append("\r\n");
            sb.append("a=mid:").append(i).append("\r\n");
            sb.append(sends(kind) ? "a=sendrecv" : "a=recvonly").append("\r\n");
        }
        return sb.toString();
    }

    private boolean sends(String kind) {
        for (RtpSender s : senders) if (s.track().kind().equals(kind)) return true;
        return false;
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        for (String line : sdp.split("\r\n")) if (line.startsWith("m=")) kinds.add(line.substring(2, line.indexOf(' ')));
        return kinds;
    }

    private static String peerOf(String sdp) {
        for (String line : sdp.split("\r\n")) if (line.startsWith("a=x-peer:")) return line.substring("a=x-peer:".length());
        return null;
    }

    private void addRemoteTracks(String sdp) {
        String kind = null;
        for (String line : sdp.split("\r\n")) {
            if (line.startsWith("m=")) kind = line.substring(2, line.indexOf(' '));
            if (kind != null && (line.equals("a=sendrecv") || line.equals("a=sendonly"))) {
                MediaStreamTrack track = kind.equals("audio") ? new AudioTrack("remote-" + kind) : new VideoTrack("remote-" + kind);
                remoteTracks.add(track);
                RtpReceiver receiver = new RtpReceiver(track);
                observer.onAddTrack(receiver, new MediaStream[0]);
                observer.onTrack(new RtpTransceiver(receiver));
                kind = null;
            }
        }
    }

    /** One host candidate (unless relay-only) and one relay candidate per TURN server. */
    private void gather() {
        if (gatheringState != IceGatheringState.NEW) return;
        gatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(gatheringState);
        RTCConfiguration cfg = config;
        List<String> lines = new ArrayList<>();
        int port = 50000 + NEXT_ID.get() % 10000;
        if (cfg.iceTransportsType != IceTransportsType.RELAY && cfg.iceTransportsType != IceTransportsType.NONE) {
            lines.add("candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0");
        }
        if (cfg.iceTransportsType != IceTransportsType.NONE && cfg.iceServers != null) {
            for (IceServer server : cfg.iceServers) {
                for (String url : server.urls) {
                    if (url.startsWith("turn:") || url.startsWith("turns:")) {
                        lines.add("candidate:" + (lines.size() + 1) + " 1 udp 41885439 127.0.0.1 " + (port + lines.size()) + " typ relay raddr 0.0.0.0 rport 0 generation 0");
                    }
                }
            }
        }
        StringBuilder sdp = new StringBuilder(localDescription.description);
        for (String line : lines) {
            IceCandidate candidate = new IceCandidate("0", 0, line);
            localCandidates.add(candidate);
            sdp.append("a=").append(line).append("\r\n");
            observer.onIceCandidate(candidate);
        }
        localDescription = new SessionDescription(localDescription.type, sdp.toString());
        gatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(gatheringState);
    }

    private boolean ready() {
        return !closed && localDescription != null && remoteDescription != null && signalingState == SignalingState.STABLE
            && !localCandidates.isEmpty() && !remoteCandidates.isEmpty();
    }

    private void tryConnect() {
        if (remote != null || !ready()) return;
        PeerConnection other = PEERS.get(peerOf(remoteDescription.description));
        if (other == null || other.remote != null || !other.ready()) return;
        if (!peerId.equals(peerOf(other.remoteDescription.description))) return;
        remote = other;
        other.remote = this;
        for (PeerConnection pc : new PeerConnection[] { this, other }) {
            pc.connectedAtMs = System.currentTimeMillis();
            pc.setIce(IceConnectionState.CHECKING);
            pc.setConnection(PeerConnectionState.CONNECTING);
        }
        for (PeerConnection pc : new PeerConnection[] { this, other }) {
            pc.setIce(IceConnectionState.CONNECTED);
            pc.setConnection(PeerConnectionState.CONNECTED);
        }
    }

    private void setSignaling(SignalingState state) {
        if (signalingState == state) return;
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void setIce(IceConnectionState state) {
        if (iceConnectionState == state) return;
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    private void setConnection(PeerConnectionState state) {
        if (connectionState == state) return;
        connectionState = state;
        observer.onConnectionChange(state);
    }

    /**
     * The selected pair once connected, its two candidates, and one inbound-rtp entry per remote
     * track whose sender is enabled, counting 160 bytes per 20 ms since the connection came up.
     */
    private RTCStatsReport report() {
        long nowUs = System.currentTimeMillis() * 1000;
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        PeerConnection other = remote;
        if (other != null && iceConnectionState == IceConnectionState.CONNECTED) {
            IceCandidate local = localCandidates.get(0);
            IceCandidate rem = remoteCandidates.get(0);
            long bytes = (System.currentTimeMillis() - connectedAtMs) / 20 * 160;
            long received = 0;
            for (RtpSender s : other.senders) {
                if (!s.track().enabled()) continue;
                Map<String, Object> in = new LinkedHashMap<>();
                in.put("kind", s.track().kind());
                in.put("bytesReceived", BigInteger.valueOf(bytes));
                stats.put("IT-" + s.track().kind(), new RTCStats(nowUs, "inbound-rtp", "IT-" + s.track().kind(), in));
                received += bytes;
            }
            stats.put("L1", new RTCStats(nowUs, "local-candidate", "L1", candidateMembers(local)));
            stats.put("R1", new RTCStats(nowUs, "remote-candidate", "R1", candidateMembers(rem)));
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("localCandidateId", "L1");
            pair.put("remoteCandidateId", "R1");
            pair.put("state", "succeeded");
            pair.put("nominated", Boolean.TRUE);
            pair.put("bytesSent", BigInteger.valueOf(bytes * senders.size()));
            pair.put("bytesReceived", BigInteger.valueOf(received));
            stats.put("CP-L1-R1", new RTCStats(nowUs, "candidate-pair", "CP-L1-R1", pair));
        }
        return new RTCStatsReport(nowUs, stats);
    }

    private static Map<String, Object> candidateMembers(IceCandidate c) {
        String[] f = c.sdp.split(" ");
        Map<String, Object> m = new LinkedHashMap<>();
        if (f.length < 8) return m;
        m.put("protocol", f[2]);
        m.put("address", f[4]);
        m.put("port", Integer.valueOf(f[5]));
        m.put("candidateType", f[7]);
        if ("relay".equals(f[7])) m.put("relayProtocol", f[2]);
        return m;
    }
}
