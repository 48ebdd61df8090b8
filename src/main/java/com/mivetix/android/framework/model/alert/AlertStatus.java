/*
 * Lifecycle states of an alert; next flips ACTIVATED and SUSPENDED, and sends EXECUTED back to
 * ACTIVATED.
 */
package com.mivetix.android.framework.model.alert;

public enum AlertStatus {
    ACTIVATED,
    EXECUTED,
    SUSPENDED;

    public AlertStatus next() {
        switch (this) {
            case ACTIVATED:
                return SUSPENDED;
            case SUSPENDED:
                return ACTIVATED;
        }
        return ACTIVATED;
    }
}
