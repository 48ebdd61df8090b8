// Stand-in for the MiSnap SDK's CaptureCurrentFrameEvent (the SDK is not served by any registry).
package com.lanlazo.misnap.events;

/** Asks the running capture to take the current camera frame. Posted on the EventBus. */
public class CaptureCurrentFrameEvent {
}
