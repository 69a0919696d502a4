/*
 * Enumerates the assistant's fragments, one constant per step, welcome through echo calibration.
 */
package com.evranix.frameworks.assistant;

public enum AssistantFragmentsEnum {
    WELCOME,
    CREATE_ACCOUNT,
    CREATE_ACCOUNT_ACTIVATION,
    LINPHONE_LOGIN,
    LOGIN,
    REMOTE_PROVISIONING,
    ECHO_CANCELLER_CALIBRATION
}
