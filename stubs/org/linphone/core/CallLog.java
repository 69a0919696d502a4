// Stand-in for the Linphone SDK's org.linphone.core.CallLog: how a call ended.
package org.linphone.core;

public class CallLog {
    Call.Status status = Call.Status.Success;

    public Call.Status getStatus() {
        return status;
    }
}
