// Stand-in for the MiSnap SDK's OnShutdownEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

/** The capture has stopped; errorCode -1 means no error. Posted on the EventBus. */
public class OnShutdownEvent {
    public final int errorCode;
    public final String errorReason;

    public OnShutdownEvent(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }
}
