// Stand-in for the Linphone SDK's org.linphone.core.Core: an in-memory SIP core without network or media.
// Local actions take effect at once; what the far end does (registrar answer, callee answering, incoming
// calls and messages, remote hang-up) is queued and delivered by iterate(), which the app calls on a timer.
// Far-end API for tests: receiveCall, receiveMessage, remoteTerminate.
package org.linphone.core;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class Core {
    /** How long an outgoing call rings before the callee answers. */
    public static final long RING_MS = 1000;

    private final List<CoreListener> listeners = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<CallLog> logs = new ArrayList<>();
    private final List<ChatRoom> rooms = new ArrayList<>();
    private final List<ProxyConfig> proxies = new ArrayList<>();
    private final List<AuthInfo> auths = new ArrayList<>();
    private final List<Object[]> queue = new ArrayList<>();
    private ProxyConfig defaultProxy;
    private boolean mic = true;
    private int missed;

    Core() {
    }

    private synchronized void later(long delayMs, Runnable r) {
        queue.add(new Object[]{SystemClock.uptimeMillis() + delayMs, r});
    }

    /** Runs the far end's queued events that are due. */
    public void iterate() {
        List<Object[]> due = new ArrayList<>();
        synchronized (this) {
            long now = SystemClock.uptimeMillis();
            for (Object[] e : queue) if ((Long) e[0] <= now) due.add(e);
            queue.removeAll(due);
        }
        for (Object[] e : due) ((Runnable) e[1]).run();
    }

    public void addListener(CoreListener l) {
        if (l != null) listeners.add(l);
    }

    public void removeListener(CoreListener l) {
        listeners.remove(l);
    }

    private List<CoreListener> each() {
        return new ArrayList<>(listeners);
    }

    // ---- registration

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig();
    }

    public void addAuthInfo(AuthInfo info) {
        // Matches only on user name, so an entry for the same user in another realm or domain is
        // replaced too; Linphone also compares realm and domain.
        for (AuthInfo a : new ArrayList<>(auths)) if (a.username.equals(info.username)) auths.remove(a);
        auths.add(info);
    }

    public void addProxyConfig(ProxyConfig cfg) {
        proxies.add(cfg);
        cfg.core = this;
        if (cfg.register) refreshRegister(cfg);
    }

    public void clearProxyConfig() {
        // Detaches every account without any Cleared registration event; Linphone unregisters a
        // registered account as it removes it.
        for (ProxyConfig cfg : proxies) cfg.core = null;
        proxies.clear();
        defaultProxy = null;
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxies.toArray(new ProxyConfig[0]);
    }

    public void setDefaultProxyConfig(ProxyConfig cfg) {
        defaultProxy = cfg;
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxy;
    }

    /** The registrar's rule: an identity with user and domain, and the SIP password the backend issued to that user. */
    void refreshRegister(final ProxyConfig cfg) {
        // No REGISTER goes out: the next iterate() reports Progress and then Ok or Failed in one
        // pass, with no network round trip as in Linphone.
        later(0, new Runnable() {
            public void run() {
                if (cfg.core != Core.this) return;
                if (!cfg.register) {
                    registration(cfg, RegistrationState.Cleared, "Unregistration done");
                    return;
                }
                registration(cfg, RegistrationState.Progress, "Refresh registration");
                String user = cfg.identity == null ? null : cfg.identity.getUsername();
                backend.BackendStub.User issued = user == null ? null : backend.BackendStub.user(user);
                boolean ok = false;
                for (AuthInfo a : auths)
                    ok |= a.username.equals(user) && issued != null && issued.sipPassword.equals(a.password);
                registration(cfg, ok ? RegistrationState.Ok : RegistrationState.Failed, ok ? "Registration successful" : "Unauthorized");
            }
        });
    }

    private void registration(ProxyConfig cfg, RegistrationState s, String msg) {
        cfg.state = s;
        for (CoreListener l : each()) l.onRegistrationStateChanged(this, cfg, s, msg);
    }

    // ---- addresses

    public Address createAddress(String uri) {
        return Address.parse(uri);
    }

    /** A bare user name is taken as a user of the default account's domain. */
    public Address interpretUrl(String url) {
        if (url == null) return null;
        if (url.contains("@") || url.contains(":")) return Address.parse(url.contains(":") ? url : "sip:" + url);
        String domain = defaultProxy == null ? null : defaultProxy.getDomain();
        return domain == null ? null : Address.parse("sip:" + url + "@" + domain);
    }

    /**
     * Always true in this stub, unlike Linphone, which reports the device's actual connectivity.
     */
    public boolean isNetworkReachable() {
        return true;
    }

    // ---- calls

    private void state(Call c, Call.State s, String msg) {
        if (c.ended()) return;
        c.state = s;
        if (s == Call.State.Connected) c.connectedAt = SystemClock.elapsedRealtime();
        if (c.ended()) calls.remove(c);
        for (CoreListener l : each()) l.onCallStateChanged(this, c, s, msg);
    }

    private void end(final Call c, Call.Status unanswered, String msg) {
        if (c.ended()) return;
        c.log.status = c.connectedAt != 0 ? Call.Status.Success : unanswered;
        if (c.log.status == Call.Status.Missed) missed++;
        state(c, Call.State.End, msg);
        later(0, new Runnable() {
            public void run() {
                c.state = Call.State.Released;
                for (CoreListener l : each()) l.onCallStateChanged(Core.this, c, Call.State.Released, "Call released");
            }
        });
    }

    public CallParams createCallParams(Call call) {
        return call == null ? new CallParams() : call.params.copy();
    }

    /** Places a call; the callee's phone rings, then it answers after RING_MS. */
    public Call inviteAddressWithParams(Address addr, CallParams params) {
        final Call c = new Call(addr, false, params.copy());
        calls.add(c);
        logs.add(c.log);
        state(c, Call.State.OutgoingInit, "Starting outgoing call");
        later(0, new Runnable() {
            public void run() {
                state(c, Call.State.OutgoingProgress, "Outgoing call in progress");
                state(c, Call.State.OutgoingRinging, "Remote ringing");
            }
        });
        later(RING_MS, new Runnable() {
            public void run() {
                if (c.state != Call.State.OutgoingRinging) return;
                state(c, Call.State.Connected, "Connected");
                state(c, Call.State.StreamsRunning, "Streams running");
            }
        });
        return c;
    }

    public int acceptCallWithParams(Call c, CallParams params) {
        if (c.state != Call.State.IncomingReceived) return -1;
        c.params = params.copy();
        state(c, Call.State.Connected, "Connected");
        state(c, Call.State.StreamsRunning, "Streams running");
        return 0;
    }

    /**
     * Passes through Updating to StreamsRunning before returning; Linphone reaches StreamsRunning
     * only once the far end has answered the update.
     */
    public void updateCall(Call c, CallParams params) {
        c.params = params.copy();
        state(c, Call.State.Updating, "Updating call");
        state(c, Call.State.StreamsRunning, "Streams running");
    }

    public void terminateCall(Call c) {
        end(c, c.incoming ? Call.Status.Declined : Call.Status.Aborted, "Call terminated");
    }

    public void terminateAllCalls() {
        for (Call c : new ArrayList<>(calls)) terminateCall(c);
    }

    /** The stand-in holds no conferences. */
    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    /**
     * Goes to Paused at once; Linphone stays in Pausing until the far end acknowledges the hold.
     */
    public void pauseCall(Call c) {
        if (c.state != Call.State.StreamsRunning) return;
        state(c, Call.State.Pausing, "Pausing call");
        state(c, Call.State.Paused, "Call paused");
    }

    public void resumeCall(Call c) {
        if (c.state != Call.State.Paused) return;
        state(c, Call.State.Resuming, "Resuming");
        state(c, Call.State.StreamsRunning, "Streams running");
    }

    /** The newest call that is not paused, a ringing incoming call included. */
    public Call getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i).state != Call.State.Paused) return calls.get(i);
        return null;
    }

    public boolean inCall() {
        return getCurrentCall() != null;
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public int getCallsNb() {
        return calls.size();
    }

    public void enableMic(boolean enable) {
        mic = enable;
    }

    public boolean micEnabled() {
        return mic;
    }

    /** No media: the playback gain has nothing to act on. */
    public void setPlaybackGainDb(float gain) {
    }

    public CallLog[] getCallLogs() {
        return logs.toArray(new CallLog[0]);
    }

    public void removeCallLog(CallLog log) {
        logs.remove(log);
    }

    public int getMissedCallsCount() {
        return missed;
    }

    public void resetMissedCallsCount() {
        missed = 0;
    }

    // ---- chat

    private ChatRoom room(Address local, Address peer) {
        for (ChatRoom r : rooms)
            if (r.peer.asStringUriOnly().equals(peer.asStringUriOnly())
                    && (local == null || r.local == null || local.getUsername() == null || local.getUsername().equals(r.local.getUsername())))
                return r;
        return null;
    }

    public ChatRoom findOneToOneChatRoom(Address local, Address peer) {
        return peer == null ? null : room(local, peer);
    }

    /** Like the SDK, creates a basic one-to-one room when there is none yet. */
    public ChatRoom getChatRoomFromUri(String uri) {
        Address peer = createAddress(uri);
        if (peer == null) return null;
        ChatRoom r = room(null, peer);
        if (r == null) {
            r = new ChatRoom(defaultProxy == null ? null : defaultProxy.getIdentityAddress(), peer);
            rooms.add(r);
            for (CoreListener l : each()) l.onChatRoomStateChanged(this, r, ChatRoom.State.Created);
        }
        return r;
    }

    public ChatRoom[] getChatRooms() {
        return rooms.toArray(new ChatRoom[0]);
    }

    public void deleteChatRoom(ChatRoom r) {
        if (rooms.remove(r)) for (CoreListener l : each()) l.onChatRoomStateChanged(this, r, ChatRoom.State.Deleted);
    }

    // ---- the far end

    /** The far end at fromUri ("sip:user@domain") calls this account; it rings on the next iterate(). */
    public Call receiveCall(String fromUri, String displayName) {
        Address from = interpretUrl(fromUri);
        from.setDisplayName(displayName);
        final Call c = new Call(from, true, new CallParams());
        later(0, new Runnable() {
            public void run() {
                calls.add(c);
                logs.add(c.log);
                state(c, Call.State.IncomingReceived, "Incoming call");
            }
        });
        return c;
    }

    /** The far end hangs up (or cancels a call still ringing, which is then missed). */
    public void remoteTerminate(final Call c) {
        later(0, new Runnable() {
            public void run() {
                end(c, c.incoming ? Call.Status.Missed : Call.Status.Declined, "Call terminated by the far end");
            }
        });
    }

    /** The far end at fromUri sends a text; it arrives in that room on the next iterate(). */
    public void receiveMessage(final String fromUri, final String text) {
        later(0, new Runnable() {
            public void run() {
                ChatRoom r = getChatRoomFromUri(fromUri);
                ChatMessage m = new ChatMessage(r, text, false);
                r.add(m);
                for (CoreListener l : each()) l.onMessageReceived(Core.this, r, m);
            }
        });
    }
}
