// Stand-in for the MiSnap SDK's SetCaptureModeEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

/** The capture mode to use from now on: 2 automatic, 1 manual. Posted on the EventBus. */
public class SetCaptureModeEvent {
    public final int captureMode;

    public SetCaptureModeEvent(int captureMode) {
        this.captureMode = captureMode;
    }
}
