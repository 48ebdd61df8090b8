// Stand-in for the MiSnap SDK's ShutdownEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

/** Asks the running capture to stop; reason 0 is a normal end. Posted on the EventBus. */
public class ShutdownEvent {
    public final int reason;

    public ShutdownEvent(int reason) {
        this.reason = reason;
    }
}
