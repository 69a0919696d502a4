// Stand-in for the Linphone SDK's org.linphone.core.Call: one call of the in-memory core.
package org.linphone.core;

import android.os.SystemClock;

public class Call {
    /** Numbered as Linphone numbers them: the app compares the numbers (1, 7, 13). */
    public enum State {
        /**
         * Linphone's other states, such as Idle, OutgoingEarlyMedia and PausedByRemote, are absent
         * here; the values kept match Linphone's.
         */
        IncomingReceived(1), OutgoingInit(2), OutgoingProgress(3), OutgoingRinging(4), Connected(6),
        StreamsRunning(7), Pausing(8), Paused(9), Resuming(10), Error(12), End(13), Updating(17), Released(18);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    public enum Status {
        Success, Aborted, Missed, Declined;

        public int toInt() {
            return ordinal();
        }
    }

    final boolean incoming;
    final Address remote;
    final CallLog log = new CallLog();
    CallParams params;
    State state;
    long connectedAt;

    Call(Address remote, boolean incoming, CallParams params) {
        this.remote = remote;
        this.incoming = incoming;
        this.params = params;
    }

    boolean ended() {
        return state == State.End || state == State.Released || state == State.Error;
    }

    public State getState() {
        return state;
    }

    public CallLog getCallLog() {
        return log;
    }

    public Address getRemoteAddress() {
        return remote;
    }

    /** Seconds since the call was answered. */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
    }
}
